/*
 * A lazily created single instance that keeps one Context, which each setContext call replaces.
 */
package com.huawei.hms.videoeditor;

import android.content.Context;

/**
 * Holds the context of the screen in front, set by the screens as they open.
 */
public class VideoEditorApplication {
    private static VideoEditorApplication videoEditorApplication;
    private Context context;

    /**
     * Synchronized, so two threads calling at once still get the same instance.
     */
    public static synchronized VideoEditorApplication getInstance() {
        if (videoEditorApplication == null) {
            videoEditorApplication = new VideoEditorApplication();
        }
        return videoEditorApplication;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
