/*
 * Describes one video: four URL strings (videoUrl, videoGifUrl, videoThumbUrl, videoWmUrl) plus
 * whole-number duration, size, width and height. Every member is a plain getter or setter, and
 * unset values read as null or 0.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanVideoBaseInfo implements Serializable {

    /**
     * Stored as an int with no unit conversion here; BeanVideoOneInfo keeps the same value as a
     * String instead.
     */
    private int videoDuration;
    private String videoUrl;
    private String videoGifUrl;
    /**
     * Width and height are ints, so videoWidth / videoHeight divides as integers: 720 / 1280 gives
     * 0. Cast one side to float first to get 0.5625.
     */
    private int videoHeight;
    private String videoThumbUrl;
    /**
     * As an int, this holds at most 2147483647.
     */
    private int videoSize;
    private int videoWidth;
    private String videoWmUrl;

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoGifUrl() {
        return videoGifUrl;
    }

    public void setVideoGifUrl(String videoGifUrl) {
        this.videoGifUrl = videoGifUrl;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getVideoWmUrl() {
        return videoWmUrl;
    }

    public void setVideoWmUrl(String videoWmUrl) {
        this.videoWmUrl = videoWmUrl;
    }
}
