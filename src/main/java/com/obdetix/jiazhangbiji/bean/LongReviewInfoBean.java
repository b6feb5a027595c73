/*
 * Holds the detail fields of one long review as a serializable bean: review text, rating, counts,
 * reviewer and child details, product data, media and answer details. Every field here also
 * appears in LongReviewBean under the same name and type, but the flag accessors are named
 * differently and this class does not implement MultiItemEntity. Every accessor stores or returns
 * a value unchanged.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class LongReviewInfoBean implements Serializable {
    /**
     * A list stored by reference, not copied; null until set, so callers check before iterating.
     */
    private List<BeanAnswerDetails> answerDetails;
    private String buyPrice;
    private int childAge;
    private String childNick;
    /**
     * commentNum and likeNum are stored counts with no bounds; a negative value is kept as given.
     */
    private int commentNum;
    private int gender;
    private int honorType;
    /**
     * An int exposed as isCollected() and setCollected, unlike LongReviewBean's
     * getIsCollected/setIsCollected; code copying between the two beans must use each class's own
     * names.
     */
    private int isCollected;
    /**
     * Likewise an int, read by isLiked() and written by setLiked; any int is stored, with 0 until
     * set.
     */
    private int isLiked;
    private String lessonRemark;
    private int likeNum;
    private String longReviewsId;
    /**
     * Held by reference and null until setMediaInfo is called.
     */
    private BeanMediaInfo mediaInfo;
    private String productId;
    private String productLogo;
    private String productName;
    /**
     * A float, so a fractional rating such as 4.5 is kept exactly as set.
     */
    private float rating;
    private String recommendation;
    private String summary;
    private String useAge;
    private String useTime;
    private String userHeadImg;
    private String userId;
    private String userNick;
    /**
     * Has a single accessor pair; unlike LongReviewBean there is no getUserSubDescBean alias.
     */
    private UserSubDescBean userSubDesc;

    public List<BeanAnswerDetails> getAnswerDetails() {
        return this.answerDetails;
    }

    public String getBuyPrice() {
        return this.buyPrice;
    }

    public int getChildAge() {
        return this.childAge;
    }

    public String getChildNick() {
        return this.childNick;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public int getGender() {
        return this.gender;
    }

    public int getHonorType() {
        return this.honorType;
    }

    public String getLessonRemark() {
        return this.lessonRemark;
    }

    public int getLikeNum() {
        return this.likeNum;
    }

    public String getLongReviewsId() {
        return this.longReviewsId;
    }

    public BeanMediaInfo getMediaInfo() {
        return this.mediaInfo;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductLogo() {
        return this.productLogo;
    }

    public String getProductName() {
        return this.productName;
    }

    public float getRating() {
        return this.rating;
    }

    public String getRecommendation() {
        return this.recommendation;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getUseAge() {
        return this.useAge;
    }

    public String getUseTime() {
        return this.useTime;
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

    /**
     * Despite the is- prefix this returns an int, so it is not a JavaBeans boolean getter, and
     * bean introspection will not pair it with setCollected as one property.
     */
    public int isCollected() {
        return this.isCollected;
    }

    public int isLiked() {
        return this.isLiked;
    }

    public void setAnswerDetails(List<BeanAnswerDetails> answerDetails) {
        this.answerDetails = answerDetails;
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
     * Writes isCollected; it pairs with isCollected() above, as no getIsCollected getter exists
     * here.
     */
    public void setCollected(int collected) {
        this.isCollected = collected;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public void setLessonRemark(String lessonRemark) {
        this.lessonRemark = lessonRemark;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLiked(int liked) {
        this.isLiked = liked;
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

    public void setSummary(String summary) {
        this.summary = summary;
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
}
