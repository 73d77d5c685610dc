/*
 * Immutable LiveEventBus event that carries one flag, set when it is built.
 */
package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Asks for the subscription layer; isFromPro tells whether the PRO entry asked.
 */
public class AppProEvent implements LiveEvent {
    private final boolean isFromPro;

    public AppProEvent(boolean isFromPro) {
        this.isFromPro = isFromPro;
    }
}
