/*
 * Carries one review record as plain mutable state: text, rating, user and child display strings,
 * counters, a photo list, and nested user-description and video objects. Each field is read and
 * written through a matching getter and setter, with no validation and no derived values. Numbers
 * default to 0 and references to null until set, so a reader cannot tell an unset count from a
 * real zero. Being Serializable, the whole object graph must also be serializable for writeObject
 * to succeed, including every BeanPreviewPhoto in photoInfo and both nested beans.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class ProductComBean implements Serializable {
    private String childHeadImg;
    private String childNick;
    /**
     * This field, likeNum, unlikeNum, photoCount, picNum and wordNum are plain ints set from
     * outside. Nothing here keeps them in step with photoInfo's size or reviewContent's length.
     */
    private int commentNum;
    private String createTime;
    /**
     * Stored as an int rather than a boolean, so any value, not just 0 or 1, is accepted and read
     * back unchanged.
     */
    private int isLiked;
    private String lessonTypeDesc;
    private int likeNum;
    private int photoCount;
    private List<BeanPreviewPhoto> photoInfo;
    private int picNum;
    /**
     * Kept as a String, so any arithmetic or comparison on the price needs parsing by the caller.
     */
    private String reviewBuyPrice;
    private String reviewContent;
    /**
     * A float with no range check, so setReviewRating stores any value, including a negative one
     * or NaN.
     */
    private float reviewRating;
    private int reviewType;
    private String reviewsId;
    private int unlikeNum;
    private String useAge;
    private String userHeadImg;
    private String userId;
    private String userNick;
    /**
     * Both nested objects stay null until their setters run, so callers of getUserSubDesc and
     * getVideoInfo should expect null.
     */
    private UserSubDescBean userSubDesc;
    private BeanVideoBaseInfo videoInfo;
    private int wordNum;

    public String getChildHeadImg() {
        return this.childHeadImg;
    }

    public String getChildNick() {
        return this.childNick;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public int getIsLiked() {
        return this.isLiked;
    }

    public String getLessonTypeDesc() {
        return this.lessonTypeDesc;
    }

    public int getLikeNum() {
        return this.likeNum;
    }

    public int getPhotoCount() {
        return this.photoCount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this bean.
     */
    public List<BeanPreviewPhoto> getPhotoInfo() {
        return this.photoInfo;
    }

    public int getPicNum() {
        return this.picNum;
    }

    public String getReviewBuyPrice() {
        return this.reviewBuyPrice;
    }

    public String getReviewContent() {
        return this.reviewContent;
    }

    public float getReviewRating() {
        return this.reviewRating;
    }

    public int getReviewType() {
        return this.reviewType;
    }

    public String getReviewsId() {
        return this.reviewsId;
    }

    public int getUnlikeNum() {
        return this.unlikeNum;
    }

    public String getUseAge() {
        return this.useAge;
    }

    public String getUserHeadImg() {
        return this.userHeadImg;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserNick() {
        return this.userNick;
    }

    public UserSubDescBean getUserSubDesc() {
        return this.userSubDesc;
    }

    public BeanVideoBaseInfo getVideoInfo() {
        return this.videoInfo;
    }

    public int getWordNum() {
        return this.wordNum;
    }

    public void setChildHeadImg(String childHeadImg) {
        this.childHeadImg = childHeadImg;
    }

    public void setChildNick(String childNick) {
        this.childNick = childNick;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setLessonTypeDesc(String lessonTypeDesc) {
        this.lessonTypeDesc = lessonTypeDesc;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list show
     * through getPhotoInfo.
     */
    public void setPhotoInfo(List<BeanPreviewPhoto> photoInfo) {
        this.photoInfo = photoInfo;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setReviewBuyPrice(String reviewBuyPrice) {
        this.reviewBuyPrice = reviewBuyPrice;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }

    public void setReviewRating(float reviewRating) {
        this.reviewRating = reviewRating;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    public void setReviewsId(String reviewsId) {
        this.reviewsId = reviewsId;
    }

    public void setUnlikeNum(int unlikeNum) {
        this.unlikeNum = unlikeNum;
    }

    public void setUseAge(String useAge) {
        this.useAge = useAge;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserSubDesc(UserSubDescBean userSubDesc) {
        this.userSubDesc = userSubDesc;
    }

    public void setVideoInfo(BeanVideoBaseInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }
}
