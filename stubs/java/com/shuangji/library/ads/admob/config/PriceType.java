// Stand-in for the shuangji ad library (com.shuangji.library.ads.admob); always answers "no ad".
package com.shuangji.library.ads.admob.config;

public enum PriceType {
    H,
    L
}
