/*
 * Base dialog built on the dialog_base_msg layout with the DialogTheme style; the constructor
 * finds the four text views once and keeps them in protected fields for subclasses.
 */
package com.huawei.hms.videoeditor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;

/**
 * Message dialog with a title, a message and a left and a right button. Setters return the
 * dialog so calls can be chained.
 */
public class BaseMsgDialog extends Dialog {
    protected TextView tvTitle;
    protected TextView tvMsg;
    protected TextView tvLeftBtn;
    protected TextView tvRightBtn;

    public BaseMsgDialog(Context context) {
        // setContentView has to run before the findViewById calls below, or they find no views.
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_base_msg);
        // Subclasses such as CommDialog use these fields directly, so the ids in dialog_base_msg
        // must stay in step with these lookups.
        tvTitle = findViewById(R.id.tv_title);
        tvMsg = findViewById(R.id.tv_msg);
        tvLeftBtn = findViewById(R.id.tv_left_btn);
        tvRightBtn = findViewById(R.id.tv_right_btn);
    }

    public BaseMsgDialog setTitleText(CharSequence text) {
        tvTitle.setText(text);
        return this;
    }

    public BaseMsgDialog setMsgText(CharSequence text) {
        tvMsg.setText(text);
        return this;
    }

    public BaseMsgDialog setLeftBtnText(CharSequence text) {
        tvLeftBtn.setText(text);
        return this;
    }

    public BaseMsgDialog setRightBtnText(CharSequence text) {
        tvRightBtn.setText(text);
        return this;
    }

    public BaseMsgDialog setVisibilityForLift(boolean visible) {
        // GONE frees the button's space, so the other button can take its place in the row.
        tvLeftBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseMsgDialog setVisibilityForRight(boolean visible) {
        tvRightBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseMsgDialog setLeftBtnOnClickListener(View.OnClickListener listener) {
        tvLeftBtn.setOnClickListener(listener);
        return this;
    }

    public BaseMsgDialog setRightBtnOnClickListener(View.OnClickListener listener) {
        tvRightBtn.setOnClickListener(listener);
        return this;
    }
}
