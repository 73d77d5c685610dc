/*
 * Immutable LiveEventBus event whose three values are set once in the constructor and only read
 * afterwards. One posted instance can therefore be shared by every receiver.
 */
package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * A newer app version is available. isSetting marks a check asked for from the settings, and
 * mIsAutoUpdateApp one made automatically at start.
 */
public class AppUpdateEvent implements LiveEvent {
    private final boolean isSetting;
    private final boolean mIsAutoUpdateApp;
    private final String updateUrl;

    public AppUpdateEvent(boolean isSetting, boolean mIsAutoUpdateApp, String updateUrl) {
        this.isSetting = isSetting;
        this.mIsAutoUpdateApp = mIsAutoUpdateApp;
        this.updateUrl = updateUrl;
    }

    public boolean isSetting() {
        return isSetting;
    }

    public boolean ismIsAutoUpdateApp() {
        return mIsAutoUpdateApp;
    }

    /**
     * Passed through as given; nothing here checks it for null.
     */
    public String getUpdateUrl() {
        return updateUrl;
    }
}
