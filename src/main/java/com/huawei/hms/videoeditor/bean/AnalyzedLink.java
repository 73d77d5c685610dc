/*
 * Record of one link the app tried to parse. It is kept through SugarRecord, which maps the
 * package-private fields to columns. The class has only setters; saving and reading go through the
 * SugarRecord methods.
 */
package com.huawei.hms.videoeditor.bean;

import com.orm.SugarRecord;

/**
 * One parsed link, stored in ANALYZED_LINK. parsingStatus 1 marks a successful parse, 2 a failed
 * one.
 */
public class AnalyzedLink extends SugarRecord {
    String url;
    int parsingStatus;
    long parsingTime;
    String platform;
    String coverPath;
    String wmVideoUrl;

    /**
     * Sugar ORM needs a no-argument constructor to build the records it reads back.
     */
    public AnalyzedLink() { }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParsingStatus(int parsingStatus) {
        this.parsingStatus = parsingStatus;
    }

    public void setParsingTime(long parsingTime) {
        this.parsingTime = parsingTime;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setWmVideoUrl(String wmVideoUrl) {
        this.wmVideoUrl = wmVideoUrl;
    }
}
