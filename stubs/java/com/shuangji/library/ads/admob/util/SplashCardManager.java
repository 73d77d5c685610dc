// Stand-in for the shuangji ad library (com.shuangji.library.ads.admob); always answers "no ad".
package com.shuangji.library.ads.admob.util;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

public class SplashCardManager {
    private static SplashCardManager instance;

    private SplashCardManager() {
    }

    public static synchronized SplashCardManager getInstance() {
        if (instance == null) {
            instance = new SplashCardManager();
        }
        return instance;
    }

    public void init(Activity activity, CSJSplashAd ad, View splashView, Callback callback) {
        // No splash card to show.
    }

    public interface Callback {
        void onStart();

        void onClose();
    }
}
