/*
 * Immutable LiveEventBus event with one flag fixed at construction. Receivers read it through
 * isCurrentRunningForeground.
 */
package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Posted when the app enters (true) or leaves (false) the foreground.
 */
public class CurrentRunningForegroundEvent implements LiveEvent {
    private final boolean isCurrentRunningForeground;

    public CurrentRunningForegroundEvent(boolean isCurrentRunningForeground) {
        this.isCurrentRunningForeground = isCurrentRunningForeground;
    }

    public boolean isCurrentRunningForeground() {
        return isCurrentRunningForeground;
    }
}
