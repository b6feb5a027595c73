/*
 * Describes one video with the same URL fields as BeanVideoBaseInfo. Here width and height are
 * floats and the duration is a String, and nothing is validated or derived.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanVideoOneInfo implements Serializable {

    private String videoUrl;
    private String videoGifUrl;
    /**
     * Because height and width are floats, a ratio can be computed directly: 720f / 1280f gives
     * 0.5625 with no cast.
     */
    private float videoHeight;
    private String videoWmUrl;
    private String videoThumbUrl;
    private float videoWidth;
    /**
     * Text rather than a number, so any arithmetic needs parsing by the caller first. It is null
     * until set.
     */
    private String videoDuration;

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

    public float getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(float videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVideoWmUrl() {
        return videoWmUrl;
    }

    public void setVideoWmUrl(String videoWmUrl) {
        this.videoWmUrl = videoWmUrl;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    public float getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(float videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }
}
