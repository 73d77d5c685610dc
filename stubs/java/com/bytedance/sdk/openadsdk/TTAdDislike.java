// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk); always answers "no ad".
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
