/*
 * Null and emptiness checks used across the app.
 */
package com.huawei.hms.videoeditor.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Emptiness checks. An object counts as empty when it is null, or an empty text, collection or
 * map.
 */
public class ValueUtils {

    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Anything else, including arrays and other objects, counts as not empty, so an empty
        // array gives false.
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isStrEmpty(String value) {
        // Only null and "" are empty; a text of spaces such as "  " is not.
        return value == null || value.length() == 0;
    }

    public static boolean isStrNotEmpty(String value) {
        return !isStrEmpty(value);
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(List<?> list) {
        return !isListEmpty(list);
    }
}
