/*
 * Wraps another listener and keeps the time of the last click it passed on.
 */
package com.huawei.hms.videoeditor.ui.common.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on, but drops another one that comes within 500 ms of it.
 */
public class OnClickRepeatedListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 500;
    private final View.OnClickListener listener;
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public OnClickRepeatedListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks leave lastClickTime alone: after a click passes at 1000, a click at 1300
        // is dropped and one at 1500 passes.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
