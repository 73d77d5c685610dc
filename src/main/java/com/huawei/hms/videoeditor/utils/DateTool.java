/*
 * Formats epoch milliseconds as date text in the device's default time zone and locale.
 */
package com.huawei.hms.videoeditor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTool {

    /** The day of the time, as yyyy-MM-dd. */
    public static String transForDate(long time) {
        // A new SimpleDateFormat per call, since one shared instance is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /** The date and time, as yyyy-MM-dd HH:mm:ss. */
    public static String getYearSeconds(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }
}
