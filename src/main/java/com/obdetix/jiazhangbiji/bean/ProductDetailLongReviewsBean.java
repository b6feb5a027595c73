/*
 * Holds one long review as mutable state for a multi-type list. It carries author and child
 * fields, purchase details, counters, rating and text, and nested answer, media, review and video
 * beans, plus an adapter type code and a header flag. It implements MultiItemEntity, so a
 * BaseRecyclerViewAdapterHelper multi-type adapter reads adapterItemType through getItemType to
 * pick a layout. The collected and liked values each have two getters and two setters over a
 * single int field, so any of them reads or writes the same value. No accessor validates, copies
 * or derives anything.
 */
package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ProductDetailLongReviewsBean implements Serializable, MultiItemEntity {
    /**
     * Nested lists are held by reference: getters return, and setters keep, the same list objects,
     * so edits on either side are shared.
     */
    private List<BeanAnswerDetails> answerDetails;
    /**
     * Kept as a primitive long next to a separate preformatted string. setBuyDate does not update
     * buyDateFormat, so the two can disagree unless both are set.
     */
    private long buyDate;
    private String buyDateFormat;
    private String buyPrice;
    /**
     * childAge is an int while useAge is a String, and the two are independent fields.
     */
    private int childAge;
    private String childNick;
    private int commentNum;
    private int gender;
    private int honorType;
    /**
     * isCollected and isLiked are ints, not booleans. Callers compare them against a number rather
     * than testing them as true or false.
     */
    private int isCollected;
    private int isLiked;
    private String lessonRemark;
    private String lessonTypeDesc;
    private int likeNum;
    private int longReviewNum;
    private String longReviewsId;
    private BeanMediaInfo mediaInfo;
    private String productId;
    private String productLogo;
    private String productName;
    /**
     * No range check is made, so any float is stored, including a negative value or NaN.
     */
    private float rating;
    private String recommendation;
    private int reviewNum;
    private List<ProductDetailReviewsBean> reviewsBeans;
    private String summary;
    private int totalReviewNum;
    private int totalWordNum;
    private String useAge;
    private String useTime;
    private String userHeadImg;
    private String userId;
    private String userNick;
    private UserSubDescBean userSubDesc;
    private List<ProductDetailVideoBean> videoBeans;
    /**
     * Type code for the adapter. It stays 0 until setAdapterItemType runs, and both getItemType
     * and getAdapterItemType return it.
     */
    private int adapterItemType;
    /**
     * Explicitly set to false, the same as a boolean field's default. Within this class, setHeader
     * is its only writer.
     */
    private boolean isHeader = false;

    public int getAdapterItemType() {
        return adapterItemType;
    }

    public List<BeanAnswerDetails> getAnswerDetails() {
        return answerDetails;
    }

    /**
     * Autoboxes the primitive field into a Long, so the result is never null. Compare two results
     * with equals or after unboxing, because == on Long tests object identity.
     */
    public Long getBuyDate() {
        return buyDate;
    }

    public String getBuyDateFormat() {
        return buyDateFormat;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public int getChildAge() {
        return childAge;
    }

    public String getChildNick() {
        return childNick;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getGender() {
        return gender;
    }

    public int getHonorType() {
        return honorType;
    }

    /**
     * Reads the same field as isCollected(), so both always return the same value.
     */
    public int getIsCollected() {
        return isCollected;
    }

    public int getIsLiked() {
        return isLiked;
    }

    /**
     * Gives the adapter the same value as getAdapterItemType.
     */
    @Override
    public int getItemType() {
        return adapterItemType;
    }

    public String getLessonRemark() {
        return lessonRemark;
    }

    public String getLessonTypeDesc() {
        return lessonTypeDesc;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getLongReviewNum() {
        return longReviewNum;
    }

    public String getLongReviewsId() {
        return longReviewsId;
    }

    public BeanMediaInfo getMediaInfo() {
        return mediaInfo;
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

    public float getRating() {
        return rating;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public List<ProductDetailReviewsBean> getReviewsBeans() {
        return reviewsBeans;
    }

    public String getSummary() {
        return summary;
    }

    public int getTotalReviewNum() {
        return totalReviewNum;
    }

    public int getTotalWordNum() {
        return totalWordNum;
    }

    public String getUseAge() {
        return useAge;
    }

    public String getUseTime() {
        return useTime;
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

    public List<ProductDetailVideoBean> getVideoBeans() {
        return videoBeans;
    }

    /**
     * Shares the isCollected field with getIsCollected, and despite the is prefix it returns an
     * int, not a boolean.
     */
    public int isCollected() {
        return isCollected;
    }

    /**
     * The field is named isHeader but its setter is setHeader, so the bean property name is
     * header.
     */
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Returns the same int as getIsLiked.
     */
    public int isLiked() {
        return isLiked;
    }

    public void setAdapterItemType(int adapterItemType) {
        this.adapterItemType = adapterItemType;
    }

    public void setAnswerDetails(List<BeanAnswerDetails> answerDetails) {
        this.answerDetails = answerDetails;
    }

    public void setBuyDate(long buyDate) {
        this.buyDate = buyDate;
    }

    public void setBuyDateFormat(String buyDateFormat) {
        this.buyDateFormat = buyDateFormat;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setChildAge(int childAge) {
        this.childAge = childAge;
    }

    public void setChildNick(String childNick) {
        this.childNick = childNick;
    }

    /**
     * setCollected and setIsCollected both assign the isCollected field, so whichever runs last
     * decides what getIsCollected and isCollected() return.
     */
    public void setCollected(int collected) {
        isCollected = collected;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Sets the isHeader field read by isHeader(). This is the only setter for that flag.
     */
    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public void setLessonRemark(String lessonRemark) {
        this.lessonRemark = lessonRemark;
    }

    public void setLessonTypeDesc(String lessonTypeDesc) {
        this.lessonTypeDesc = lessonTypeDesc;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Writes the same field as setIsLiked, so the last call of either one wins.
     */
    public void setLiked(int liked) {
        isLiked = liked;
    }

    public void setLongReviewNum(int longReviewNum) {
        this.longReviewNum = longReviewNum;
    }

    public void setLongReviewsId(String longReviewsId) {
        this.longReviewsId = longReviewsId;
    }

    public void setMediaInfo(BeanMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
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

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    /**
     * Keeps the caller's list of ProductDetailReviewsBean by reference. Passing null makes
     * getReviewsBeans return null.
     */
    public void setReviewsBeans(List<ProductDetailReviewsBean> reviewsBeans) {
        this.reviewsBeans = reviewsBeans;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTotalReviewNum(int totalReviewNum) {
        this.totalReviewNum = totalReviewNum;
    }

    public void setTotalWordNum(int totalWordNum) {
        this.totalWordNum = totalWordNum;
    }

    public void setUseAge(String useAge) {
        this.useAge = useAge;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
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

    /**
     * Stores the caller's video list reference without copying it, so later changes to that list
     * show through getVideoBeans.
     */
    public void setVideoBeans(List<ProductDetailVideoBean> videoBeans) {
        this.videoBeans = videoBeans;
    }
}
