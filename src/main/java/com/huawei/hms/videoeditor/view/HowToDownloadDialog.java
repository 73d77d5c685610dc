/*
 * Shows dialog_how_to_download in DialogTheme; the three setters attach caller listeners and
 * return the dialog for chaining, and work any time after construction because the constructor
 * sets the content view first. htmlFont rewrites two step labels through highlight, which splits a
 * string resource at its first pipe and hands HtmlUtil the text before it with an opening quote, a
 * colour, the keyword, and a closing quote plus the rest.
 */
package com.huawei.hms.videoeditor.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.utils.HtmlUtil;

/**
 * How to copy a video's link. The close icon in the title and the two buttons get their
 * listeners from the caller.
 */
public class HowToDownloadDialog extends Dialog {

    public HowToDownloadDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_how_to_download);
    }

    public HowToDownloadDialog setTitleOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.iv_close).setOnClickListener(listener);
        return this;
    }

    public HowToDownloadDialog setLeftBtnOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_left_btn).setOnClickListener(listener);
        return this;
    }

    public HowToDownloadDialog setRightBtnOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_right_btn).setOnClickListener(listener);
        return this;
    }

    /**
     * Puts each step's keyword, quoted, where its text has "|" and shows it in colour.
     */
    public void htmlFont() {
        highlight(R.id.tv_open_ttclick_of_the_post, R.string.open_ttclick_of_the_post, getContext().getString(R.string.share_btn));
        highlight(R.id.tv_choose_tikmate_str, R.string.download_with_str, getContext().getString(R.string.app_name));
    }

    private void highlight(int viewId, int textId, String keyword) {
        // Limit 2 splits at the first pipe only; with no pipe, parts has one element and the
        // keyword goes at the end. Example: "Tap | below" with keyword Share becomes Tap "Share"
        // below.
        String[] parts = getContext().getString(textId).split("\\|", 2);
        Spanned text = HtmlUtil.fromHtml(parts[0] + "\"", "#FF0250", keyword, "\"" + (parts.length > 1 ? parts[1] : ""));
        ((TextView) findViewById(viewId)).setText(text);
    }
}
