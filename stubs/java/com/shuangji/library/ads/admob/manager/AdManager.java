// Stand-in for the shuangji ad library (com.shuangji.library.ads.admob); always answers "no ad".
package com.shuangji.library.ads.admob.manager;

import android.app.Activity;
import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.shuangji.library.ads.admob.config.PriceType;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static AdManager instance;

    private final AppInterstitialAdManager interstitialAdManager = new AppInterstitialAdManager();
    private final AppRewardedAdManager rewardedAdManager = new AppRewardedAdManager();
    private final AppOpenManager openManager = new AppOpenManager();
    private final TTAdManager ttAdManager = new TTAdManager();
    private final Map<String, AppAdNativeAdManager> nativeAdManagers = new HashMap<>();

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public AdManager initAll(Application app, Activity activity, boolean debug, String appId,
            String[] openIds, String[] interstitialIds, String[] bannerIds, String[] mrecIds,
            String[] rewardedIds, String[] inRewardedIds) {
        return this;
    }

    public void setAdManagerListener(AdManagerListener listener) {
        if (listener != null) {
            listener.onAppLovinSdInitialized("stand-in");
        }
    }

    public AppInterstitialAdManager getInterstitialAdManager() {
        return interstitialAdManager;
    }

    public AppRewardedAdManager getRewardedAdManager() {
        return rewardedAdManager;
    }

    public AppOpenManager getOpenManager() {
        return openManager;
    }

    public AppAdNativeAdManager getNativeAdManagerByKek(String key) {
        return nativeAdManagers.get(key);
    }

    public void setNativeAdManagerByKek(String key, AppAdNativeAdManager manager) {
        nativeAdManagers.put(key, manager);
    }

    public AppAdNativeAdManager getNewNativeAdManager(Activity activity) {
        return new AppAdNativeAdManager();
    }

    public void preloadingInterstitialAd(PriceType type, int priority, boolean flag) {
        interstitialAdManager.loadAd(type, priority, flag);
    }

    public void preloadingRewardedAd(PriceType type, int priority, boolean flag) {
        rewardedAdManager.loadRewardedAd(type, priority, flag);
    }

    public void upDAteNativeAd(String key, boolean flag, int a, int b) {
        // No ad to update.
    }

    public TTAdManager getAdManager() {
        return ttAdManager;
    }

    public interface AdManagerListener {
        void onAppLovinSdInitialized(String info);
    }
}
