// Stand-in for the shuangji ad library (com.shuangji.library.ads.admob); always answers "no ad".
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;

import com.shuangji.library.ads.admob.config.PriceType;

public class AppInterstitialAdManager {
    private AppInterstitialAdListener listener;

    public void setInterstitialAdListener(AppInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setmIsPreloading(boolean isPreloading) {
    }

    public void loadAd(PriceType type, int priority, boolean flag) {
        if (listener != null) {
            listener.fetchAdError("", "", false, "no ad");
        }
    }

    public void showInterstitial(Activity activity) {
        if (listener != null) {
            listener.showAdMobError("", "");
        }
    }

    public interface AppInterstitialAdListener {
        void fetchAdSuccess(String adId, boolean isNewLoad, boolean isPreloaded, String sp);

        void fetchAdError(String adId, String sp, boolean isAdMob, String error);

        void showAdMobSuccess(String adId, String sp);

        void showAdMobError(String adId, String sp);

        void onPaidEvent(String code, String title, Bundle bundle, boolean isAdMob, String sp);

        void onAdClicked(String adId, String sp);

        void closeAd(String adId, String sp);
    }
}
