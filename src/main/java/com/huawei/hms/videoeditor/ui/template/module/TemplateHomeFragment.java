/*
 * Fragment whose view is the fragment_template_home layout with the view tv_title showing the
 * home_tab1 string.
 */
package com.huawei.hms.videoeditor.ui.template.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.beautycamera.videoeditor.R;

/**
 * The templates page of the home screen: a title.
 */
public class TemplateHomeFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_template_home, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.home_tab1);
        return view;
    }
}
