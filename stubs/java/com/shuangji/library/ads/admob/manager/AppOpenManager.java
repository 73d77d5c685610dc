// Stand-in for the shuangji ad library (com.shuangji.library.ads.admob); always answers "no ad".
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;

public class AppOpenManager {
    public TTAdNative mTTAdNative;

    private AppOpenManagerListener listener;

    public AppOpenManager() {
        mTTAdNative = new TTAdNative();
    }

    public void setmIsPreloading(boolean isPreloading) {
    }

    public void setAppOpenManagerListener(AppOpenManagerListener listener) {
        this.listener = listener;
    }

    public AppOpenManager setSplashActivity(boolean isSplashActivity) {
        return this;
    }

    public void showAdIfAvailable(Activity activity, FrameLayout container) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public interface AppOpenManagerListener {
        void onAdClosed();
    }
}
