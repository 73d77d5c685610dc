/*
 * Static helpers on Android system services: the package manager answers whether a package is
 * installed and the app's own version name, and the clipboard service reads or empties the primary
 * clip. countStr is plain string counting with no Android use.
 */
package com.huawei.hms.videoeditor.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.hms.videoeditor.MyApplication;

public class AppTool {

    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only way the method returns false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The text on the clipboard, "" when there is none. */
    public static String getCopy(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText turns a text, URI or intent item into text, so the first item is read
        // whatever kind it is.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static void clearClipboard(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty plain-text clip replaces the old one, so getCopy reads "" afterwards.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    public static String getAppVersionName() {
        try {
            Context context = MyApplication.getApplication();
            // Reads versionName of this app's own package through MyApplication's context, so no
            // caller context is needed; "" if the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** How many times sub occurs in text, without overlaps. */
    public static int countStr(String text, String sub) {
        int count = 0;
        // Each search restarts just past the last match, so countStr("aaaa", "aa") finds index 0,
        // then 2, then nothing from 4, giving 2 and not 3.
        for (int index = text.indexOf(sub); index >= 0; index = text.indexOf(sub, index + sub.length())) {
            count++;
        }
        return count;
    }
}
