// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk); always answers "no ad".
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
