/*
 * Lazily created single instance holding a list that BaseActivity adds to on create and removes
 * from on destroy.
 */
package com.huawei.hms.videoeditor.ui.common.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, so all of them can be closed at once.
 */
public class ActivityContainer {
    private static ActivityContainer activityContainer;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityContainer getInstance() {
        if (activityContainer == null) {
            activityContainer = new ActivityContainer();
        }
        return activityContainer;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void clearAllActivity() {
        // Loops over a copy so that a removeActivity during the loop cannot disturb the iteration.
        // Clearing afterwards empties the list, and later removeActivity calls for these screens
        // find nothing and do nothing.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
