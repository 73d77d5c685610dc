/*
 * Describes one downloaded or parsed video as a Sugar ORM record: source and watermark URLs,
 * caption text, cover data, platform, file size, download time, file location, creation time and a
 * download-success flag. Extending SugarRecord lets instances be saved and queried as table rows,
 * with url marked unique. The native ad and interstitial flag are @Ignore fields, so they exist
 * only in memory on each instance. Getters for url, text, cover and fileName substitute an empty
 * string when ValueUtils.isStrNotEmpty is false; the others return fields as stored.
 */
package com.huawei.hms.videoeditor.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.huawei.hms.videoeditor.utils.ValueUtils;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.Unique;

import java.io.Serializable;

public class NwVideoInfo extends SugarRecord implements Serializable {
    /**
     * Sugar ORM adds a unique constraint on this column, so no two stored rows can share a url
     * value.
     */
    @Unique
    String url;
    String text;
    String cover;
    String coverName;
    String coverPath;
    String platform;
    String wmVideoUrl;
    long fileSize;
    long downloadTime;
    String fileName;
    String filePath;
    long createTime;
    /**
     * Starts at 1 for every new instance, including those built by either constructor; any other
     * value must be set explicitly.
     */
    int downloadSuccess = 1;
    @Ignore
    TTNativeExpressAd nativeAd;
    /**
     * Also excluded from persistence, so it returns to false on any instance loaded from the
     * table.
     */
    @Ignore
    boolean isShowInterstitialAd;

    /**
     * Sugar ORM needs this no-argument constructor to build instances when it loads rows.
     */
    public NwVideoInfo() { }

    /**
     * Fills the descriptive and file fields only; createTime stays 0 and downloadSuccess stays 1
     * until their setters run.
     */
    public NwVideoInfo(String url, String text, String cover, String coverName,
                       String coverPath, String platform, String wmVideoUrl, long fileSize, long downloadTime, String fileName, String filePath) {
        this.url = url;
        this.text = text;
        this.cover = cover;
        this.coverName = coverName;
        this.coverPath = coverPath;
        this.platform = platform;
        this.wmVideoUrl = wmVideoUrl;
        this.fileSize = fileSize;
        this.downloadTime = downloadTime;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "";
    }

    public TTNativeExpressAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(TTNativeExpressAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDownloadSuccess() {
        return downloadSuccess;
    }

    public void setDownloadSuccess(int downloadSuccess) {
        this.downloadSuccess = downloadSuccess;
    }

    public String getCoverName() {
        return coverName;
    }

    public void setCoverName(String coverName) {
        this.coverName = coverName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * Falls back to an empty string when ValueUtils.isStrNotEmpty rejects the stored url. getText,
     * getCover and getFileName follow the same rule, while coverName, coverPath, filePath,
     * platform and wmVideoUrl are returned as stored.
     */
    public String getUrl() {
        return ValueUtils.isStrNotEmpty(url) ? url : "";
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return ValueUtils.isStrNotEmpty(text) ? text : "";
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCover() {
        return ValueUtils.isStrNotEmpty(cover) ? cover : "";
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getWmVideoUrl() {
        return wmVideoUrl;
    }

    public void setWmVideoUrl(String wmVideoUrl) {
        this.wmVideoUrl = wmVideoUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getFileName() {
        return ValueUtils.isStrNotEmpty(fileName) ? fileName : "";
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isShowInterstitialAd() {
        return isShowInterstitialAd;
    }

    public void setShowInterstitialAd(boolean showInterstitialAd) {
        isShowInterstitialAd = showInterstitialAd;
    }
}
