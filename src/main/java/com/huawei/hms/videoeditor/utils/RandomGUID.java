/*
 * Each instance draws one random UUID in its field initializer and returns that same text from
 * every toString call.
 */
package com.huawei.hms.videoeditor.utils;

import java.util.UUID;

/**
 * A random identifier, made once per instance.
 */
public class RandomGUID {
    private final String value = UUID.randomUUID().toString();

    @Override
    public String toString() {
        return value;
    }
}
