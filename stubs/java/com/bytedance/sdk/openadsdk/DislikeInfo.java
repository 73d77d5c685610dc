// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk); always answers "no ad".
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

public class DislikeInfo {
    /**
     * Always empty here, where the real SDK lists the ad's dislike reasons.
     */
    public List<FilterWord> getFilterWords() {
        return Collections.emptyList();
    }
}
