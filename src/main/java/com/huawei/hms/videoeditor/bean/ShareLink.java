/*
 * Immutable LiveEventBus event that carries one link string, set once at construction and read
 * back unchanged through getLink.
 */
package com.huawei.hms.videoeditor.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * A link handed to the parse screen, from a share to the app or from a failed download.
 */
public class ShareLink implements LiveEvent {
    private final String link;

    public ShareLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }
}
