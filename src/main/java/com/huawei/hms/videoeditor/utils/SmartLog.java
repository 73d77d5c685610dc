/*
 * Forwards error messages with their tag to LogTool.e.
 */
package com.huawei.hms.videoeditor.utils;

public class SmartLog {

    public static void e(String tag, String msg) {
        LogTool.e(tag, msg);
    }
}
