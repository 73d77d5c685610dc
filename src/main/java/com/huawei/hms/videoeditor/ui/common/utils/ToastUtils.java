/*
 * Shows a toast with the given text and length through a lazily made shared instance; getInstance
 * is synchronized so concurrent first calls still get one object.
 */
package com.huawei.hms.videoeditor.ui.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static ToastUtils toastUtils;

    public static synchronized ToastUtils getInstance() {
        if (toastUtils == null) {
            toastUtils = new ToastUtils();
        }
        return toastUtils;
    }

    public void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
