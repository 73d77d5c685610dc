// Stand-in for the shuangji ad library (com.shuangji.library.ads.admob); always answers "no ad".
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.shuangji.library.ads.admob.config.PriceType;

import java.util.ArrayList;
import java.util.List;

public class AppAdNativeAdManager {
    private AppNativeAdListener listener;

    public void setAutoReUpdate(boolean autoReUpdate) {
    }

    public void setmIsPreloading(boolean isPreloading) {
    }

    public void setUpDAteNativeAd(boolean upDateNativeAd) {
    }

    public void setLoadAdsNum(int loadAdsNum) {
    }

    public void setAppNativeAdListener(AppNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String[] ids, int index, Activity activity, PriceType type, int num) {
        notifyNoAd(ids, index);
    }

    public void loadAd(String[] ids, int index, FrameLayout container, Activity activity,
            PriceType type, int num) {
        notifyNoAd(ids, index);
    }

    public List getNativeAdList() {
        return new ArrayList();
    }

    private void notifyNoAd(String[] ids, int index) {
        if (listener != null) {
            String adId = ids != null && index >= 0 && index < ids.length ? ids[index] : "";
            listener.fetchAdError(adId, "", "no ad");
        }
    }

    public interface AppNativeAdListener {
        void fetchAdSuccess(String adId, String sp, boolean isAdMob);

        void fetchAdError(String adId, String sp, String error);

        void showAdMobSuccess(String adId, String sp);

        void showAdMobError(String adId, String sp);

        void onPaidEvent(String code, String title, Bundle bundle, String sp);

        void userOnClickAd(String adId, String sp);

        void closeAd(String adId, String sp);
    }
}
