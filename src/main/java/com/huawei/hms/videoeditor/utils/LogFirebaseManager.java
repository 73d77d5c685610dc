/*
 * Lazily made shared instance that keeps a prefix from initFirebase and writes each event as one
 * debug log line under the tag "firebase".
 */
package com.huawei.hms.videoeditor.utils;

import android.content.Context;

/**
 * Analytics events. The analytics service is not part of this build, so each event is written to
 * the log.
 */
public class LogFirebaseManager {
    private static LogFirebaseManager logFirebaseManager;
    private String prefix = "";

    public static synchronized LogFirebaseManager getInstance() {
        if (logFirebaseManager == null) {
            logFirebaseManager = new LogFirebaseManager();
        }
        return logFirebaseManager;
    }

    public void initFirebase(Context context, boolean flag, String prefix) {
        // The context and flag are not used; only the prefix is kept, and it starts as "" so
        // events logged before this call have no prefix.
        this.prefix = prefix;
    }

    public void updateFirebaseEvent(String eventName, String itemId, String itemName, String clazz) {
        // Fields are joined with " | ", e.g. prefix "a_", event "open" gives "a_open | id | name |
        // clazz".
        LogTool.d("firebase", prefix + eventName + " | " + itemId + " | " + itemName + " | " + clazz);
    }
}
