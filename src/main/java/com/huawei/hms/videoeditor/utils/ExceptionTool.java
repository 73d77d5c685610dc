/*
 * Turns a throwable into the text that printStackTrace would print, by writing it into an
 * in-memory StringWriter.
 */
package com.huawei.hms.videoeditor.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionTool {

    /** The throwable's stack trace as text. */
    public static String getExceptionDetail(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // printStackTrace writes the cause chain and suppressed exceptions too, so the text holds
        // all of them.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
