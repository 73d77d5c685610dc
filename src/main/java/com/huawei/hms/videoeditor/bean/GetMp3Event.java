/*
 * Immutable LiveEventBus event. VideoDownloadHistoryAdapter posts it on the auto-get-mp3 channel
 * with the row's NwVideoInfo, which receivers read back.
 */
package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Asks the parse screen to extract the sound track of a downloaded video.
 */
public class GetMp3Event implements LiveEvent {
    private final NwVideoInfo nwVideoInfo;

    public GetMp3Event(NwVideoInfo nwVideoInfo) {
        this.nwVideoInfo = nwVideoInfo;
    }

    public NwVideoInfo getNwVideoInfo() {
        return nwVideoInfo;
    }
}
