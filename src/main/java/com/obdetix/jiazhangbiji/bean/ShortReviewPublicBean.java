/*
 * Collects what a user enters for one short review before it is sent: the product, the review and
 * lesson types, the text, a price, a rating, and the attached pictures, video, children and tags.
 * Each field has a plain getter and setter, so the object is filled step by step and read back as
 * is. Unset ints are 0 and unset references are null.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A short review to publish (app_v1/review/publish); the lists and videoInfo are sent as JSON.
 */
public class ShortReviewPublicBean implements Serializable {

    private String productId;
    private int reviewType;
    private int lessonType;
    private String reviewContent;
    /**
     * The price is a String, so it keeps whatever was entered; nothing here parses or validates
     * it.
     */
    private String buyPrice;
    /**
     * Any int is accepted, because no range is enforced here.
     */
    private int ratings;
    /** Names of the uploaded pictures. */
    private List<String> picList;
    /**
     * This stays null unless a video is attached with setVideoInfo.
     */
    private UploadVideoInfo videoInfo;
    private List<UploadChildListBean> childList;
    /**
     * The list setters keep the list object they are given, so later changes to a list passed in
     * also show up here.
     */
    private List<TagInfoBean> tagList;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getReviewType() {
        return reviewType;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public int getRatings() {
        return ratings;
    }

    public void setRatings(int ratings) {
        this.ratings = ratings;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public UploadVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(UploadVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public List<UploadChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<UploadChildListBean> childList) {
        this.childList = childList;
    }

    public List<TagInfoBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagInfoBean> tagList) {
        this.tagList = tagList;
    }
}
