/*
 * Inflates pop_home_clip into a focusable wrap-content popup with a transparent background,
 * measures it once so callers can size and place it before showing, and forwards its three text
 * actions to an ActionOnClickListener. The click handlers read the listener and the stored project
 * only when tapped, so setOnActionClickListener, and setPosition for rename, must be called before
 * the window is shown; only rename passes the project on.
 */
package com.huawei.hms.videoeditor.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.sdk.HVEProject;

/**
 * Rename, copy and delete of one draft. Each action closes the window and tells the listener.
 */
public class HomeClipPopWindow extends PopupWindow {
    private HVEProject project;
    private ActionOnClickListener onActionClickListener;

    public HomeClipPopWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_home_clip, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // ColorDrawable(0) is fully transparent, so only the layout's own drawing shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View view = getContentView();
        // Measured with UNSPECIFIED specs so getPopWidth and getPopHeight return the natural size
        // even before the window is shown.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.findViewById(R.id.tv_rename).setOnClickListener(v -> {
            dismiss();
            onActionClickListener.onRenameClick(project);
        });
        view.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            dismiss();
            onActionClickListener.onCopyClick();
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            dismiss();
            onActionClickListener.onDeleteClick();
        });
    }

    public int getPopWidth() {
        return getContentView().getMeasuredWidth();
    }

    public int getPopHeight() {
        return getContentView().getMeasuredHeight();
    }

    public void setPosition(HVEProject project) {
        this.project = project;
    }

    public void setOnActionClickListener(ActionOnClickListener listener) {
        this.onActionClickListener = listener;
    }

    public interface ActionOnClickListener {
        void onRenameClick(HVEProject project);

        void onCopyClick();

        void onDeleteClick();
    }
}
