/*
 * Writes debug and error logs, under the tag "Vcut" unless a tag is given.
 */
package com.huawei.hms.videoeditor.utils;

import android.util.Log;

public class LogTool {
    private static final String TAG = "Vcut";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", since Android's Log does not
        // accept a null message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
