/*
 * The two methods NewOkHttp.request knows; any type other than POST is sent as a GET.
 */
package com.huawei.hms.videoeditor.http;

public enum RequestType {
    GET, POST
}
