// Stand-in for the shuangji ad library (com.shuangji.library.ads.admob); always answers "no ad".
package com.shuangji.library.ads.admob.view;

import android.app.Dialog;
import android.content.Context;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;

public class DislikeDialog extends Dialog {
    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord word);
    }
}
