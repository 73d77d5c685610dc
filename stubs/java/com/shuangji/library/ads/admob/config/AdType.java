// Stand-in for the shuangji ad library (com.shuangji.library.ads.admob); always answers "no ad".
package com.shuangji.library.ads.admob.config;

public enum AdType {
    INTERSTITIAL("interstitial"),
    OPEN("open"),
    REWARDED("rewarded");

    public final String adType;

    AdType(String adType) {
        this.adType = adType;
    }
}
