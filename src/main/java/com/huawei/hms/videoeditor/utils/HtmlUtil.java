/*
 * Builds styled text by HTML-escaping the plain parts, wrapping each keyword in a font tag with
 * its colour, and parsing the result with Html.fromHtml in legacy mode.
 */
package com.huawei.hms.videoeditor.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Plain text with keywords shown in a given colour.
 */
public class HtmlUtil {

    /** first, then keyword in color, then second. */
    public static Spanned fromHtml(String first, String color, String keyword, String second) {
        // Escaping keeps markup in the texts from being parsed, e.g. first "a<b" becomes "a&lt;b"
        // and still shows as a<b.
        return Html.fromHtml(TextUtils.htmlEncode(first) + font(color, keyword) + TextUtils.htmlEncode(second),
                Html.FROM_HTML_MODE_LEGACY);
    }

    /** first, keyword in color, second, then third, keyword2 in color2 and fourth. */
    public static Spanned fromHtml(String first, String color, String keyword, String second,
                                   String third, String color2, String keyword2, String fourth) {
        return Html.fromHtml(TextUtils.htmlEncode(first) + font(color, keyword) + TextUtils.htmlEncode(second)
                + TextUtils.htmlEncode(third) + font(color2, keyword2) + TextUtils.htmlEncode(fourth),
                Html.FROM_HTML_MODE_LEGACY);
    }

    private static String font(String color, String text) {
        // The colour is put inside the attribute as given, e.g. "#FF0000", while the keyword is
        // escaped like the other texts.
        return "<font color='" + color + "'>" + TextUtils.htmlEncode(text) + "</font>";
    }
}
