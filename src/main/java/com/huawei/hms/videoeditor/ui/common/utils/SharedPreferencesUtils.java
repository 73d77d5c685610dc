/*
 * Reads and writes one int per project id in the "draft_copy_times" preferences file, reached
 * through a lazily made shared instance; each call looks the file up again from the Context it is
 * given.
 */
package com.huawei.hms.videoeditor.ui.common.utils;

import android.content.Context;

/**
 * How many times each draft was copied, kept per project id.
 */
public class SharedPreferencesUtils {
    private static final String SP_NAME = "draft_copy_times";
    private static SharedPreferencesUtils sharedPreferencesUtils;

    public static synchronized SharedPreferencesUtils getInstance() {
        if (sharedPreferencesUtils == null) {
            sharedPreferencesUtils = new SharedPreferencesUtils();
        }
        return sharedPreferencesUtils;
    }

    public int getCopyDraftTimes(Context context, String projectId) {
        // A project that has never been stored, or an unknown id, reads as 0, so the first copy
        // sees a count of 0.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(projectId, 0);
    }

    public void putCopyDraftTimes(Context context, String projectId, int times) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after sees the new count.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(projectId, times).apply();
    }
}
