/*
 * Dialog on the dialog_download_video layout with left, right and close buttons and a check box.
 * Each setter finds its view by id and returns the dialog so calls can be chained; the check box
 * is looked up once in the constructor.
 */
package com.huawei.hms.videoeditor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.beautycamera.videoeditor.R;

/**
 * Offers a download or a subscription, with a "don't show today" check box.
 */
public class DownloadVideoDialog extends Dialog {
    private final CheckBox cbNotShowToday;

    public DownloadVideoDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_download_video);
        // Kept in a field because both the listener setter and setCheckedBook reach it.
        cbNotShowToday = findViewById(R.id.cb_not_show_today);
    }

    public DownloadVideoDialog setVisibilityForClosure(boolean visible) {
        // GONE hides the close button and frees its space.
        findViewById(R.id.iv_close).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public DownloadVideoDialog setLeftBtnOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_left_btn).setOnClickListener(listener);
        return this;
    }

    public DownloadVideoDialog setRightBtnOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_right_btn).setOnClickListener(listener);
        return this;
    }

    public DownloadVideoDialog setClosureBtnOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.iv_close).setOnClickListener(listener);
        return this;
    }

    public DownloadVideoDialog setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The listener gets every change, from a tap or from setCheckedBook.
        cbNotShowToday.setOnCheckedChangeListener(listener);
        return this;
    }

    public void setCheckedBook(boolean checked) {
        // setChecked calls the change listener only when the state actually changes, so setting
        // the current state again fires nothing.
        cbNotShowToday.setChecked(checked);
    }
}
