/*
 * onAttach stores the context, the host activity and a view model factory tied to the application.
 * onViewCreated then fetches the view model and runs the subclass hooks. The hooks run after the
 * view exists, so initView can find child views, and later hooks may rely on what earlier ones set
 * up.
 */
package com.huawei.hms.videoeditor.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Base of the app's pages: inflates getContentViewId(), then runs initView, initObject,
 * initData, initEvent and initViewModelObserve in that order.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mActivity;
    protected Context context;
    protected ViewModelProvider.AndroidViewModelFactory mFactory;
    protected BaseViewModel viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        mActivity = requireActivity();
        // getInstance returns one shared factory for the application, so AndroidViewModel
        // subclasses receive it.
        mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so each fragment gets its own BaseViewModel, which outlives
        // configuration changes.
        viewModel = new ViewModelProvider(this, mFactory).get(BaseViewModel.class);
        initView(view);
        initObject();
        initData();
        initEvent();
        initViewModelObserve();
    }

    protected abstract int getContentViewId();

    protected abstract void initView(View view);

    protected abstract void initObject();

    protected abstract void initData();

    protected abstract void initEvent();

    protected abstract void initViewModelObserve();

    protected abstract int setViewLayoutEvent();
}
