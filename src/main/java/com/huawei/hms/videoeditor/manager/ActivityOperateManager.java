/*
 * Lazily created single instance that opens screens with a plain explicit Intent carrying no
 * extras or flags. startSettingActivity and startDownloadedActivity both end in startActivity.
 */
package com.huawei.hms.videoeditor.manager;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.videoeditor.DownloadedActivity;

public class ActivityOperateManager {
    private static ActivityOperateManager activityOperateManager;

    public static synchronized ActivityOperateManager getInstance() {
        if (activityOperateManager == null) {
            activityOperateManager = new ActivityOperateManager();
        }
        return activityOperateManager;
    }

    public void startActivity(Activity activity, Class<?> cls) {
        // The calling activity serves as the context, so the new screen opens in its task.
        activity.startActivity(new Intent(activity, cls));
    }

    public void startSettingActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls);
    }

    public void startDownloadedActivity(Activity activity) {
        startActivity(activity, DownloadedActivity.class);
    }
}
