/*
 * LiveEventBus event carrying only an origin code, which is set at construction. The field is
 * public, so it can be read or changed without the accessors.
 */
package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class UpdateNativeEvent implements LiveEvent {
    public int fromCode;

    public int getFromCode() {
        return fromCode;
    }

    public void setFromCode(int fromCode) {
        this.fromCode = fromCode;
    }

    public UpdateNativeEvent(int fromCode) {
        this.fromCode = fromCode;
    }
}
