/*
 * Screen that shows only the ai_title string as its title, an empty message and a back button,
 * laid out by BaseActivity.showPlainScreen.
 */
package com.huawei.hms.videoeditor;

import android.os.Bundle;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;

/**
 * The AI fun screen: a title and back.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(getString(R.string.ai_title), "");
    }
}
