// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk); always answers "no ad".
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final String msg;

    public CSJAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
