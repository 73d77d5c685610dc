/*
 * Turns per-activity lifecycle callbacks into app-wide front and back events. register hooks one
 * callback object into the Application; it keeps a running count of started activities in a field
 * and calls the listener only when that count moves from 0 to 1 or from 1 to 0. All other
 * lifecycle callbacks are left empty.
 */
package com.huawei.hms.videoeditor.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities: the first start brings the app to the front, the last stop
 * sends it to the back.
 */
public class AppFrontBackHelper {
    /**
     * Started but not yet stopped activities; it climbs from 0 as screens start and returns to 0
     * when none is visible.
     */
    private int activityStartCount = 0;

    public void register(Application application, OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Android starts the next activity before stopping the previous one, so moving
                // between screens goes 1 to 2 to 1 and fires neither listener method.
                activityStartCount++;
                if (activityStartCount == 1) {
                    listener.onFront();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pressing home with one screen open goes 1 to 0 and calls onBack; the next start
                // goes 0 to 1 and calls onFront again.
                activityStartCount--;
                if (activityStartCount == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            @Override
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
