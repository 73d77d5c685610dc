/*
 * Holds app configuration values: whether an update exists and whether it is forced, whether
 * client-side parsing is used, a parse retry count, a version code string for which ads are not
 * shown, and an update URL. The four flags are ints, not booleans, and are returned as stored;
 * only the two strings pass through BaseBean's optString.
 */
package com.huawei.hms.videoeditor.bean;

public class VcutAppConfig extends BaseBean {
    private int hasUpdate;
    private int isForceUpdate;//强制更新
    private int isUseClientParse;
    /**
     * Returned as stored; nothing here bounds it, so a zero or negative value reaches the caller
     * unchanged.
     */
    private int parseRetries;//重试解析次数
    private String unShowAdsAppVersionCode;
    private String updateUrl;


    public int getHasUpdate() {
        return hasUpdate;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public int getIsUseClientParse() {
        return isUseClientParse;
    }

    public int getParseRetries() {
        return parseRetries;
    }

    public String getUnShowAdsAppVersionCode() {
        return optString(unShowAdsAppVersionCode);
    }

    public String getUpdateUrl() {
        return optString(updateUrl);
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public void setIsUseClientParse(int isUseClientParse) {
        this.isUseClientParse = isUseClientParse;
    }

    public void setParseRetries(int parseRetries) {
        this.parseRetries = parseRetries;
    }

    public void setUnShowAdsAppVersionCode(String unShowAdsAppVersionCode) {
        this.unShowAdsAppVersionCode = unShowAdsAppVersionCode;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
