// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk); always answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    private static final String TAG = "TTAdManager";

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /**
     * The real SDK may ask for runtime permissions; this only logs.
     */
    public void requestPermissionIfNecessary(Context context) {
        Log.d(TAG, "requestPermissionIfNecessary: stand-in, nothing to do");
    }
}
