/*
 * Every screen built on this class registers itself with ActivityContainer in onCreate and leaves
 * it in onDestroy, so the container lists the screens that are alive. The colours are applied
 * after super.onCreate, when the window exists.
 */
package com.huawei.hms.videoeditor.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.ui.common.utils.ActivityContainer;

/**
 * Base of the app's screens. Subclasses may set statusBarColor and navigationBarColor (colour
 * resource ids) before super.onCreate; they are applied there.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * 0 means unset; valid resource ids are never 0, so it cannot clash with a real colour.
     */
    protected int statusBarColor = 0;
    protected int navigationBarColor = 0;
    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityContainer.getInstance().addActivity(this);
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
        if (navigationBarColor != 0) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, navigationBarColor));
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the container no longer holds a screen that is being
        // torn down.
        ActivityContainer.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Shows the plain screen layout: a title, a message and a back button. */
    protected void showPlainScreen(CharSequence title, CharSequence message) {
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_msg)).setText(message);
        // Back only finishes this screen, which returns to the one below it.
        findViewById(R.id.rl_toolbar_back).setOnClickListener(v -> finish());
    }
}
