// Stand-in for the shuangji ad library (com.shuangji.library.ads.admob); always answers "no ad".
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;

import com.shuangji.library.ads.admob.config.PriceType;

public class AppRewardedAdManager {
    private AppRewardedAdListener listener;

    public void setRewardedAdListener(AppRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setmIsPreloading(boolean isPreloading) {
    }

    public Object getRewardVideoAd() {
        return null;
    }

    public void loadRewardedAd(PriceType type, int priority, boolean flag) {
        if (listener != null) {
            listener.fetchAdError("", "", false, "no ad");
        }
    }

    public void showRewardedVideo(Activity activity) {
        if (listener != null) {
            listener.showAdMobError("", false, "no ad");
        }
    }

    public interface AppRewardedAdListener {
        void fetchAdSuccess(String adId, boolean isNewLoad, boolean isPreloaded, String sp);

        void fetchAdError(String adId, String sp, boolean isAdMob, String error);

        void showAdMobSuccess(String adId, boolean isAdMob, String sp);

        void showAdMobError(String adId, boolean isAdMob, String error);

        void onAdClicked(String adId, boolean isAdMob, String sp);

        void closeAd(String adId, boolean isAdMob, String sp);

        void onRewardedVideoStarted(String adId, boolean isAdMob, String sp);

        void onRewardedVideoCompleted(String adId, boolean isAdMob, String sp);

        void onUserEarnedReward(String adId, String sp, boolean isAdMob, String isAdComplete);

        void onPaidEvent(String code, String title, Bundle bundle, boolean isAdMob, String sp);
    }
}
