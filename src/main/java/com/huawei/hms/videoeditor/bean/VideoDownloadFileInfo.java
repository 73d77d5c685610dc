/*
 * Tracks download state for one video URL under a task code: total file size, size downloaded so
 * far, a progress integer and a done flag. Its fields are all primitives or a String, so an
 * instance can go through Java serialization as a whole. The three-argument constructor fills only
 * the size and progress fields, leaving taskCode 0, videoUrl null and isDownloaded false until
 * their setters run.
 */
package com.huawei.hms.videoeditor.bean;

import java.io.Serializable;

public class VideoDownloadFileInfo implements Serializable {
    int taskCode;
    String videoUrl;
    boolean isDownloaded;
    long fileSize;
    /**
     * No range is enforced: it holds whatever the caller sets, and nothing here ties it to
     * downloadingFileSize or fileSize.
     */
    int downloadingPb;
    long downloadingFileSize;

    public int getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(int taskCode) {
        this.taskCode = taskCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownloadingPb() {
        return downloadingPb;
    }

    public void setDownloadingPb(int downloadingPb) {
        this.downloadingPb = downloadingPb;
    }

    public long getDownloadingFileSize() {
        return downloadingFileSize;
    }

    public void setDownloadingFileSize(long downloadingFileSize) {
        this.downloadingFileSize = downloadingFileSize;
    }

    public VideoDownloadFileInfo() { }
    public VideoDownloadFileInfo(long fileSize, int downloadingPb, long downloadingFileSize) {
        this.fileSize = fileSize;
        this.downloadingPb = downloadingPb;
        this.downloadingFileSize = downloadingFileSize;
    }
}
