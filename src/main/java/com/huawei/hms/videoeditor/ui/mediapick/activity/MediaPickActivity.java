/*
 * Runs BaseActivity's creation, then shows the media pick title with an empty second text through
 * BaseActivity's showPlainScreen.
 */
package com.huawei.hms.videoeditor.ui.mediapick.activity;

import android.os.Bundle;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.ui.common.BaseActivity;

/**
 * The media picker screen: a title and back.
 */
public class MediaPickActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(getString(R.string.media_pick_title), "");
    }
}
