/*
 * LiveEventBus event pairing an origin code with a token; the token getter goes through BaseBean's
 * optString. The -1 initializer on fromCode is always replaced, because the only constructor
 * assigns it.
 */
package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class UpdateVipInfoEvent extends BaseBean implements LiveEvent {
    private String token;
    private int fromCode = -1;

    public UpdateVipInfoEvent(int fromCode, String token) {
        this.fromCode = fromCode;
        this.token = token;
    }

    public String getToken() {
        return optString(token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getFromCode() {
        return fromCode;
    }

    public void setFromCode(int fromCode) {
        this.fromCode = fromCode;
    }
}
