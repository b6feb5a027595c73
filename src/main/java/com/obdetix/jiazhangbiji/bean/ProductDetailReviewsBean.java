/*
 * Holds one product review as loaded into a multi-type list: reviewer, child and product details,
 * rating and price, like and unlike counters, counts of words, photos and comments, and lists of
 * media and comment entries. It implements the adapter library's MultiItemEntity, and getItemType
 * returns adapterItemType. The value given to setAdapterItemType therefore decides which layout
 * the list adapter uses for the item. Every other member only stores or returns a field, and no
 * method validates or derives a value.
 */
package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding or renaming a field changes that id, and older serialized copies then fail to read.
 * Writing the object also needs every referenced list and nested bean to be serializable at
 * runtime.
 */
public class ProductDetailReviewsBean implements Serializable,MultiItemEntity {
    /**
     * Not one of the review's data fields; it selects the row layout. Left unset it stays 0, so
     * getItemType reports 0.
     */
    private int adapterItemType;

    /**
     * Counters such as commentNum, picNum, photoCount and likeNum are stored apart from the lists
     * below. Nothing keeps commentNum equal to commentInfo's size.
     */
    private int               commentNum;
    private int               totalReviewNum;
    /**
     * isLiked and isUnLiked are int flags, not booleans. An unset flag reads 0, and no method here
     * limits them to particular values or keeps them exclusive.
     */
    private int               isLiked;
    private String            lessonTypeDesc;
    /**
     * avgRatings and reviewRating are floats that default to 0.0, so an unset rating and an
     * explicit 0 rating look the same here.
     */
    private float             avgRatings;
    private int               wordNum;
    private String            reviewsId;
    private int               photoCount;
    private UserSubDescBean   userSubDesc;
    private String            productId;
    private String            productName;
    private float             reviewRating;
    private String            childNick;
    private String            useAge;
    private int               reviewType;
    private int               likeNum;
    private String            userHeadImg;
    private int               picNum;
    private String            createTime;
    private String            userNick;
    private String reviewContent;
    private float reviewBuyPrice;
    private String productLogo;
    private BeanVideoBaseInfo       videoInfo;
    private int               isUnLiked;
    private String            userId;
    private int unlikeNum;
    /**
     * Three lists share the element type: picInfo, mediaInfo and photoInfo. Each getter returns
     * the stored list itself, not a copy, and each list is null until set.
     */
    private List<BeanPreviewPhoto> picInfo;
    private List<CommentBean>      commentInfo;
    private List<BeanPreviewPhoto> mediaInfo;
    private List<BeanPreviewPhoto>  photoInfo;
    public int getAdapterItemType() {
        return adapterItemType;
    }

    public float getAvgRatings() {
        return avgRatings;
    }

    public String getChildNick() {
        return childNick;
    }

    public List<CommentBean> getCommentInfo() {
        return commentInfo;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public int getIsUnLiked() {
        return isUnLiked;
    }

    /**
     * MultiItemEntity contract: the library's multi-type adapter calls this to pick a layout. It
     * returns the same field as getAdapterItemType.
     */
    @Override
    public int getItemType() {
        return adapterItemType;
    }

    public String getLessonTypeDesc() {
        return lessonTypeDesc;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public List<BeanPreviewPhoto> getMediaInfo() {
        return mediaInfo;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public List<BeanPreviewPhoto> getPhotoInfo() {
        return photoInfo;
    }

    public List<BeanPreviewPhoto> getPicInfo() {
        return picInfo;
    }

    public int getPicNum() {
        return picNum;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public String getProductName() {
        return productName;
    }

    public float getReviewBuyPrice() {
        return reviewBuyPrice;
    }

    public String getReviewContent() {
        return reviewContent;
    }

    public float getReviewRating() {
        return reviewRating;
    }

    public int getReviewType() {
        return reviewType;
    }

    public String getReviewsId() {
        return reviewsId;
    }

    public int getTotalReviewNum() {
        return totalReviewNum;
    }

    public int getUnlikeNum() {
        return unlikeNum;
    }

    public String getUseAge() {
        return useAge;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public UserSubDescBean getUserSubDesc() {
        return userSubDesc;
    }

    public BeanVideoBaseInfo getVideoInfo() {
        return videoInfo;
    }

    public int getWordNum() {
        return wordNum;
    }

    /**
     * Returns the int isLiked field, the same value as getIsLiked. The name reads like a boolean
     * test, but the result is a number to compare.
     */
    public int isLiked() {
        return isLiked;
    }

    public void setAdapterItemType(int adapterItemType) {
        this.adapterItemType = adapterItemType;
    }

    public void setAvgRatings(float avgRatings) {
        this.avgRatings = avgRatings;
    }

    public void setChildNick(String childNick) {
        this.childNick = childNick;
    }

    public void setCommentInfo(List<CommentBean> commentInfo) {
        this.commentInfo = commentInfo;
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

    public void setIsUnLiked(int isUnLiked) {
        this.isUnLiked = isUnLiked;
    }

    public void setLessonTypeDesc(String lessonTypeDesc) {
        this.lessonTypeDesc = lessonTypeDesc;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Writes the same isLiked field as setIsLiked, so either setter works and the last call wins.
     */
    public void setLiked(int liked) {
        isLiked = liked;
    }

    public void setMediaInfo(List<BeanPreviewPhoto> mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setPhotoInfo(List<BeanPreviewPhoto> photoInfo) {
        this.photoInfo = photoInfo;
    }

    public void setPicInfo(List<BeanPreviewPhoto> picInfo) {
        this.picInfo = picInfo;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setReviewBuyPrice(float reviewBuyPrice) {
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

    public void setTotalReviewNum(int totalReviewNum) {
        this.totalReviewNum = totalReviewNum;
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
