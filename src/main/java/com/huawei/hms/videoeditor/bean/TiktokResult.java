/*
 * Holds one parsed video result: id, region, title, cover, play and watermark-play links, video,
 * music, download fields and url. Every string getter passes its field through BaseBean's
 * optString, while getMusic returns the MusicInfo object as stored.
 */
package com.huawei.hms.videoeditor.bean;

public class TiktokResult extends BaseBean {
    private String id;
    private String region;
    private String title;
    private String cover;
    private String play;
    private String wmplay;
    private String video;
    /**
     * Only non-string field; it is returned without any wrapper, so it is null when never set.
     */
    private MusicInfo music;
    private String down;
    private String url;
    private String download_image;

    public String getId() {
        return optString(id);
    }

    public String getRegion() {
        return optString(region);
    }

    public String getTitle() {
        return optString(title);
    }

    public String getCover() {
        return optString(cover);
    }

    public String getPlay() {
        return optString(play);
    }

    public String getWmplay() {
        return optString(wmplay);
    }

    public String getVideo() {
        return optString(video);
    }

    public MusicInfo getMusic() {
        return music;
    }

    public void setMusic(MusicInfo music) {
        this.music = music;
    }

    public String getDown() {
        return optString(down);
    }

    public String getUrl() {
        return optString(url);
    }

    public String getDownload_image() {
        return optString(download_image);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setPlay(String play) {
        this.play = play;
    }

    public void setWmplay(String wmplay) {
        this.wmplay = wmplay;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDownload_image(String download_image) {
        this.download_image = download_image;
    }
}
