/*
 * LiveEventBus event that carries a target position, an origin code and a top flag to subscribers.
 * The one-argument constructor leaves fromCode at 0; isTop starts false with either constructor
 * and changes only through setTop.
 */
package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class SwitchMoreWallet implements LiveEvent {

    public SwitchMoreWallet(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public SwitchMoreWallet(int currentPosition, int fromCode) {
        this.currentPosition = currentPosition;
        this.fromCode = fromCode;
    }

    int currentPosition;
    int fromCode;
    boolean isTop = false;

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getFromCode() {
        return fromCode;
    }

    public void setFromCode(int fromCode) {
        this.fromCode = fromCode;
    }
}
