/*
 * Sets up the base dialog for consent text: the message view gets LinkMovementMethod and the
 * dialog cannot be cancelled. The other methods are named wrappers that forward to the base
 * setters, with sure on the right button and cancel on the left.
 */
package com.huawei.hms.videoeditor.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;

/**
 * Consent dialog: a title, a text whose links can be tapped, and sure / cancel buttons. Only the
 * buttons decide it: back and a tap outside do not close it.
 */
public class CommDialog extends BaseMsgDialog {

    public CommDialog(Context context) {
        super(context);
        // Without a link movement method, links in a spanned message are drawn but do nothing when
        // tapped.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        // Callers must set at least one button listener that dismisses the dialog, since there is
        // no other way to close it.
        setCancelable(false);
    }

    /**
     * Overrides Dialog.setTitle so a title goes into the layout's title view rather than the
     * window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setContentSpanne(CharSequence content) {
        setMsgText(content);
    }

    public void setSureText(String text) {
        setRightBtnText(text);
    }

    public void setCancleText(String text) {
        setLeftBtnText(text);
    }

    public void setSureListener(View.OnClickListener listener) {
        setRightBtnOnClickListener(listener);
    }

    public void setCancleListener(View.OnClickListener listener) {
        setLeftBtnOnClickListener(listener);
    }
}
