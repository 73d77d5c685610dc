/*
 * Serializable, so subclass beans can be serialized as long as their own fields are serializable
 * too.
 */
package com.huawei.hms.videoeditor.bean;

import java.io.Serializable;

/**
 * Base of the data beans. The opt helpers give getters a safe value, so a missing string reads
 * as "" instead of null.
 */
public class BaseBean implements Serializable {

    protected String optString(String value) {
        return value == null ? "" : value;
    }

    /**
     * The boolean, double and long helpers return their input unchanged, since primitives cannot
     * be null.
     */
    protected boolean optBoolean(boolean value) {
        return value;
    }

    protected double optDouble(double value) {
        return value;
    }

    protected long optLong(long value) {
        return value;
    }
}
