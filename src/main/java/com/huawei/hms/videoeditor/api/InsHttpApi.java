/*
 * Builds each endpoint by appending a fixed path to getBaseUrl. The base URL is read on every
 * call, so a property changed at run time takes effect on the next request.
 */
package com.huawei.hms.videoeditor.api;

/**
 * Addresses of the app's server. The base URL is a setting: the system property app.server.url,
 * this machine's loopback when unset.
 */
public class InsHttpApi {

    public static String getBaseUrl() {
        return System.getProperty("app.server.url", "http://127.0.0.1:8080");
    }

    /** 应用配置 */
    public static String getVctAppConfigApi() {
        return getBaseUrl() + "/config";
    }

    /** 解析视频链接 */
    public static String startCheckingVideoLink() {
        return getBaseUrl() + "/parse";
    }
}
