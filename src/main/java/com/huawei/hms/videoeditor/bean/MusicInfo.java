/*
 * Bean holding one URL; getUrl returns an empty string when it is unset.
 */
package com.huawei.hms.videoeditor.bean;

public class MusicInfo extends BaseBean {
    private String url;

    public String getUrl() {
        return optString(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
