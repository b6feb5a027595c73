/*
 * Holds the reviewer's head image, nick and use age next to the review text and one media item;
 * each getter returns its field exactly as the setter stored it, with no checks, so this class
 * does not keep mediaType and mediaUrl consistent with each other.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The review shown under a product in the product list (ItemProductListBean.reviewInfo).
 * mediaType: 0 none, 1 image, 2 video; mediaUrl is the image or the video's cover.
 */
public class ItemProductReviewBean implements Serializable {

    private String headImg;
    private String nick;
    private String useAge;
    private String content;
    /**
     * An int, so an instance never given a value reads 0, the no-media case.
     */
    private int mediaType;
    private String mediaUrl;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUseAge() {
        return useAge;
    }

    public void setUseAge(String useAge) {
        this.useAge = useAge;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }
}
