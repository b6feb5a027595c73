/*
 * Holds the six String fields of one product-page video: a title, the video address, two image
 * addresses, and a tag with its own image. Each field starts null, and each getter returns exactly
 * what its setter last stored, with no checks, defaults or copies.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One video shown on a product page (official video or a review's video).
 */
public class ProductDetailVideoBean implements Serializable {

    private String title;
    private String videoUrl;
    /** The poster image. */
    private String url;
    private String thumb_url;
    private String tag;
    private String tagImgUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    /**
     * tag and tagImgUrl are set separately, so either one may be present without the other.
     */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagImgUrl() {
        return tagImgUrl;
    }

    public void setTagImgUrl(String tagImgUrl) {
        this.tagImgUrl = tagImgUrl;
    }
}
