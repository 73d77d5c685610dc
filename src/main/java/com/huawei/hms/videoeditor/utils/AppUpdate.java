/*
 * Reads the app config held by MyApplication and, when it reports an update, posts an
 * AppUpdateEvent on LiveEventBus under Constants.SP_VAPP_DATA__EVENT_APP_UPDATE; observers of that
 * key decide what to show. The event carries isSetting, isAutoUpdateApp and the config's update
 * URL.
 */
package com.huawei.hms.videoeditor.utils;

import android.app.Activity;

import com.huawei.hms.videoeditor.MyApplication;
import com.huawei.hms.videoeditor.bean.AppUpdateEvent;
import com.huawei.hms.videoeditor.bean.VcutAppConfig;
import com.huawei.hms.videoeditor.config.Constants;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class AppUpdate {

    /**
     * Posts AppUpdateEvent when the app config says a newer version exists (hasUpdate 1).
     */
    public static void getAppUpdateInfo(Activity activity, int fromCode, boolean isSetting, boolean isAutoUpdateApp, boolean flag) throws Throwable {
        VcutAppConfig vcutAppConfig = MyApplication.getApplication().getVcutAppConfig();
        // The config is neither text, collection nor map, so isNotEmpty here is only a null check;
        // any hasUpdate other than 1 posts nothing.
        if (ValueUtils.isNotEmpty(vcutAppConfig) && vcutAppConfig.getHasUpdate() == 1) {
            LiveEventBus.get(Constants.SP_VAPP_DATA__EVENT_APP_UPDATE)
                    .post(new AppUpdateEvent(isSetting, isAutoUpdateApp, vcutAppConfig.getUpdateUrl()));
        }
    }
}
