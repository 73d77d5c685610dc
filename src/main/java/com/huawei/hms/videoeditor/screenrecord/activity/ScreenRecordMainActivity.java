/*
 * Screen that shows only the screen_record_title string as its title, an empty message and a back
 * button, laid out by BaseActivity.showPlainScreen.
 */
package com.huawei.hms.videoeditor.screenrecord.activity;

import android.os.Bundle;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;

/**
 * The screen recorder screen: a title and back.
 */
public class ScreenRecordMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(getString(R.string.screen_record_title), "");
    }
}
