/*
 * Lazily made shared instance over the "vcut_config" preferences file of the application context;
 * typed get and set overloads read and write strings, booleans, ints and longs.
 */
package com.huawei.hms.videoeditor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.videoeditor.MyApplication;

/**
 * The app's settings, kept in MyApplication's SharedPreferences.
 */
public class SPTool {
    private static final String SP_NAME = "vcut_config";
    private static SPTool spTool;

    public static synchronized SPTool getInstance() {
        if (spTool == null) {
            spTool = new SPTool();
        }
        return spTool;
    }

    /**
     * Looked up on every call through the application context, so callers need no Context and
     * cannot leak an activity.
     */
    private SharedPreferences sp() {
        return MyApplication.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The overload is chosen by the default's static type, so a key must be read with the type it
     * was written with: reading a key written as a long through the int getter throws
     * ClassCastException.
     */
    public String get(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public void set(String key, String value) {
        // apply changes memory at once and writes to disk in the background, so a get right after
        // sees the value.
        sp().edit().putString(key, value).apply();
    }

    public void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void set(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void set(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }
}
