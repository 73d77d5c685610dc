/*
 * Immutable LiveEventBus event that carries one int, fromType, fixed when it is built and read by
 * receivers.
 */
package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class AutoCheckLinkEvent implements LiveEvent {
    private final int fromType;

    public AutoCheckLinkEvent(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }
}
