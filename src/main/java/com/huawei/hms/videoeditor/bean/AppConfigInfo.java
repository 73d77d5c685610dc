/*
 * Bean whose string getters turn a missing value into an empty string through optString. Callers
 * therefore never see null for the check link or the update address. The int flags read 0 when
 * they are absent.
 */
package com.huawei.hms.videoeditor.bean;

/**
 * 解析配置信息, filled by fastjson from the stored parse config.
 */
public class AppConfigInfo extends BaseBean {
    private String defaultCheckLink;
    private int isForceUpdate;//强制更新
    private int isUseClientParse;
    private String updateUrl;

    public String getDefaultCheckLink() {
        return optString(defaultCheckLink);
    }

    public void setDefaultCheckLink(String defaultCheckLink) {
        this.defaultCheckLink = defaultCheckLink;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    /**
     * A plain int with no opt wrapper; an absent value reads 0.
     */
    public int getIsUseClientParse() {
        return isUseClientParse;
    }

    public void setIsUseClientParse(int isUseClientParse) {
        this.isUseClientParse = isUseClientParse;
    }

    public String getUpdateUrl() {
        return optString(updateUrl);
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
