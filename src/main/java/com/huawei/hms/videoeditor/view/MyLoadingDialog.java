/*
 * A modal loading dialog from dialog_loading in DialogTheme whose message can be replaced through
 * setText; touches outside it do not cancel it.
 */
package com.huawei.hms.videoeditor.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;

public class MyLoadingDialog extends Dialog {
    private final TextView tvLoadingText;

    public MyLoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
        // Looked up once, after setContentView, since before that the dialog has no views to find.
        tvLoadingText = findViewById(R.id.tv_loading_text);
    }

    public void setText(String text) {
        tvLoadingText.setText(text);
    }
}
