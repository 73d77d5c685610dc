/*
 * Bean for a parse answer with a nested VideoInfo. Every string getter goes through optString, so
 * a missing field reads as an empty string. The exceptions are getPlatform, which returns the
 * field as it is, and getVideoInfo. platform has no setter in this class.
 */
package com.huawei.hms.videoeditor.bean;

/**
 * One parse result: the link as sent (oldUrl), the video's texts and its video info. The web
 * parser serves the TT platform, which also names the downloaded files.
 */
public class NewNwVideoInfo extends BaseBean {
    private String oldUrl;
    private String cover;
    private String url;
    private String text;
    private String platform = "TT";
    private VideoInfo videoInfo;

    public String getOldUrl() {
        return optString(oldUrl);
    }

    public void setOldUrl(String oldUrl) {
        this.oldUrl = oldUrl;
    }

    public String getCover() {
        return optString(cover);
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return optString(url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return optString(text);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * May return null, since videoInfo has no default and no opt wrapper. Callers must check it
     * before reading its fields.
     */
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Static, so it can be created on its own without an enclosing NewNwVideoInfo. Its getters
     * follow the same optString rule as the outer class.
     */
    public static class VideoInfo extends BaseBean {
        private String url;
        private String cover;
        private String backupVideoUrl;

        public String getUrl() {
            return optString(url);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCover() {
            return optString(cover);
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * Like the other getters here, returns an empty string rather than null when the value is
         * unset.
         */
        public String getBackupVideoUrl() {
            return optString(backupVideoUrl);
        }

        public void setBackupVideoUrl(String backupVideoUrl) {
            this.backupVideoUrl = backupVideoUrl;
        }
    }
}
