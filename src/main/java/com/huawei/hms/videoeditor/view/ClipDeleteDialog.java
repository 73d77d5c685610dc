/*
 * Fills the base dialog's title, message and right button with the delete texts; the left button
 * only dismisses the dialog, and the right button dismisses it, then calls the listener if one is
 * set.
 */
package com.huawei.hms.videoeditor.view;

import android.content.Context;

import com.beautycamera.videoeditor.R;

/**
 * Asks before drafts are deleted; the delete button closes it and tells the listener.
 */
public class ClipDeleteDialog extends BaseMsgDialog {
    private OnPositiveClickListener onPositiveClickListener;

    public ClipDeleteDialog(Context context) {
        super(context);
        setTitleText(context.getString(R.string.delete));
        setMsgText(context.getString(R.string.delete_draft_msg));
        setRightBtnText(context.getString(R.string.delete));
        setLeftBtnOnClickListener(v -> dismiss());
        setRightBtnOnClickListener(v -> {
            // The dialog is closed before the listener runs, so the listener may open another
            // dialog or leave the screen.
            dismiss();
            if (onPositiveClickListener != null) {
                onPositiveClickListener.onPositiveClick();
            }
        });
    }

    /**
     * Can be set at any time before the tap, since the click handler reads the field when the
     * button is pressed.
     */
    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.onPositiveClickListener = listener;
    }

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }
}
