/*
 * Lazily made shared instance behind a synchronized getInstance, so concurrent first calls still
 * yield one object; checkInfoState accepts any activity and returns at once.
 */
package com.huawei.hms.videoeditor.ui.mediaexport.utils;

import android.app.Activity;

/**
 * Check of the export info state, made as each screen opens. This app keeps no export info, so
 * there is nothing to check.
 */
public class InfoStateUtil {
    private static InfoStateUtil infoStateUtil;

    public static synchronized InfoStateUtil getInstance() {
        if (infoStateUtil == null) {
            infoStateUtil = new InfoStateUtil();
        }
        return infoStateUtil;
    }

    public void checkInfoState(Activity activity) {
    }
}
