/*
 * Rename dialog on the dialog_clip_rename layout, filled with the project's current name. The
 * right button trims the text and either shows a toast or closes the dialog and calls the
 * listener; the left button only closes it.
 */
package com.huawei.hms.videoeditor.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Toast;

import com.beautycamera.videoeditor.R;
import com.huawei.hms.videoeditor.sdk.HVEProject;
import com.huawei.hms.videoeditor.ui.common.utils.ToastUtils;

/**
 * Edits a draft's name. Confirm hands the trimmed name to the listener; an empty name is refused
 * and the dialog stays open.
 */
public class ClipRenameDialog extends Dialog {
    private OnPositiveClickListener onPositiveClickListener;

    public ClipRenameDialog(Activity activity, HVEProject project) {
        super(activity, R.style.DialogTheme);
        setContentView(R.layout.dialog_clip_rename);
        EditText etName = findViewById(R.id.et_name);
        // The field starts with the current name so the user edits it rather than typing from
        // scratch.
        etName.setText(project.getName());
        findViewById(R.id.tv_left_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_right_btn).setOnClickListener(v -> {
            // Trimmed, so "  Trip " becomes "Trip" and a name of only spaces becomes "" and is
            // refused.
            String name = etName.getText().toString().trim();
            if (name.isEmpty()) {
                ToastUtils.getInstance().showToast(activity, activity.getString(R.string.draft_name_empty), Toast.LENGTH_SHORT);
                return;
            }
            // Closed before the listener runs, so the listener may show other UI.
            dismiss();
            if (onPositiveClickListener != null) {
                onPositiveClickListener.onPositiveClick(name);
            }
        });
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.onPositiveClickListener = listener;
    }

    public interface OnPositiveClickListener {
        void onPositiveClick(String name);
    }
}
