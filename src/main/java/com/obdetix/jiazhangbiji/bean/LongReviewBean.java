/*
 * Models one long review as a serializable bean that also implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, so a multi-type list adapter can hold it directly. It holds
 * review text, rating, counters, reviewer and child details, product data, media, comments and a
 * link to the next review, and each accessor passes a value through unchanged. Nested beans and
 * lists are stored by reference, and unset fields keep Java defaults (0, 0.0f, false, null).
 */
package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class LongReviewBean implements Serializable, MultiItemEntity {
    /**
     * A list stored by reference; null until setAnswerDetails is called, so readers must check
     * before iterating.
     */
    private List<BeanAnswerDetails> answerDetails;
    /**
     * buyDate is a float while buyDateFormat is a separate String; neither is derived from the
     * other here, so setting one leaves the other unchanged.
     */
    private float buyDate;
    private String buyDateFormat;
    private String buyPrice;
    private int childAge;
    private String childId;
    private String childNick;
    /**
     * Stored independently of longReviewComments; it is not recomputed from that list's size, so
     * the two values can differ.
     */
    private int commentNum;
    /**
     * freeNum and maxFreeNum are independent ints; no code here keeps freeNum at or below
     * maxFreeNum.
     */
    private int freeNum;
    private int gender;
    private int honorType;
    /**
     * isCollected and isLiked are ints, not booleans, so their accessors are
     * getIsCollected/setIsCollected and getIsLiked/setIsLiked, and any int value is accepted.
     */
    private int isCollected;
    private int isLiked;
    private String lessonRemark;
    private int likeNum;
    private List<CommentBean> longReviewComments;
    private String longReviewsId;
    private int maxFreeNum;
    /**
     * A single BeanMediaInfo object held by reference and null until set.
     */
    private BeanMediaInfo mediaInfo;
    /**
     * Kept separately from nextLongReviewsInfo; setting one does not update the other.
     */
    private String nextId;
    private NextLongReviewBean nextLongReviewsInfo;
    /**
     * payPicInfo and recommendProduct are lists stored by reference, not copied, and null until
     * set.
     */
    private List<PayPicBean> payPicInfo;
    private String productId;
    private String productLogo;
    private String productName;
    private int productType;
    /**
     * A float, so half-step values such as 3.5 survive unchanged.
     */
    private float rating;
    /**
     * Read by isReadAll and written by setReadAll; false until set.
     */
    private boolean readAll;
    private List<ProductInfoBean> recommendProduct;
    private String recommendation;
    private String summary;
    /**
     * A stored int, not computed from summary or recommendation text in this class.
     */
    private int totalWordNum;
    private String useAge;
    private String useTime;
    private String userHeadImg;
    private String userId;
    private String userNick;
    /**
     * Reached through two accessor pairs, getUserSubDesc/setUserSubDesc and
     * getUserSubDescBean/setUserSubDescBean, which all touch this one field, so a value set by
     * either setter is returned by both getters.
     */
    private UserSubDescBean userSubDesc;
    private int viewNum;

    public List<BeanAnswerDetails> getAnswerDetails() {
        return this.answerDetails;
    }

    public float getBuyDate() {
        return this.buyDate;
    }

    public String getBuyDateFormat() {
        return this.buyDateFormat;
    }

    public String getBuyPrice() {
        return this.buyPrice;
    }

    public int getChildAge() {
        return this.childAge;
    }

    public String getChildId() {
        return this.childId;
    }

    public String getChildNick() {
        return this.childNick;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public int getFreeNum() {
        return this.freeNum;
    }

    public int getGender() {
        return this.gender;
    }

    public int getHonorType() {
        return this.honorType;
    }

    public int getIsCollected() {
        return this.isCollected;
    }

    public int getIsLiked() {
        return this.isLiked;
    }

    /**
     * Always returns 0, so every LongReviewBean reports the same item type to a multi-type adapter
     * whatever its contents; other item kinds in the same list need different values to be told
     * apart.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public String getLessonRemark() {
        return this.lessonRemark;
    }

    public int getLikeNum() {
        return this.likeNum;
    }

    public List<CommentBean> getLongReviewComments() {
        return this.longReviewComments;
    }

    public String getLongReviewsId() {
        return this.longReviewsId;
    }

    public int getMaxFreeNum() {
        return this.maxFreeNum;
    }

    public BeanMediaInfo getMediaInfo() {
        return this.mediaInfo;
    }

    public String getNextId() {
        return this.nextId;
    }

    public NextLongReviewBean getNextLongReviewsInfo() {
        return this.nextLongReviewsInfo;
    }

    public List<PayPicBean> getPayPicInfo() {
        return this.payPicInfo;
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

    public int getProductType() {
        return this.productType;
    }

    public float getRating() {
        return this.rating;
    }

    public List<ProductInfoBean> getRecommendProduct() {
        return this.recommendProduct;
    }

    public String getRecommendation() {
        return this.recommendation;
    }

    public String getSummary() {
        return this.summary;
    }

    public int getTotalWordNum() {
        return this.totalWordNum;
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

    public UserSubDescBean getUserSubDescBean() {
        return this.userSubDesc;
    }

    public int getViewNum() {
        return this.viewNum;
    }

    public boolean isReadAll() {
        return this.readAll;
    }

    public void setAnswerDetails(List<BeanAnswerDetails> answerDetails) {
        this.answerDetails = answerDetails;
    }

    public void setBuyDate(float buyDate) {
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

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setChildNick(String childNick) {
        this.childNick = childNick;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setFreeNum(int freeNum) {
        this.freeNum = freeNum;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public void setIsCollected(int collected) {
        this.isCollected = collected;
    }

    public void setIsLiked(int liked) {
        this.isLiked = liked;
    }

    public void setLessonRemark(String lessonRemark) {
        this.lessonRemark = lessonRemark;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Stores the caller's list reference, so later edits to that list appear through
     * getLongReviewComments; commentNum is left unchanged.
     */
    public void setLongReviewComments(List<CommentBean> longReviewComments) {
        this.longReviewComments = longReviewComments;
    }

    public void setLongReviewsId(String longReviewsId) {
        this.longReviewsId = longReviewsId;
    }

    public void setMaxFreeNum(int maxFreeNum) {
        this.maxFreeNum = maxFreeNum;
    }

    public void setMediaInfo(BeanMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public void setNextLongReviewsInfo(NextLongReviewBean nextLongReviewsInfo) {
        this.nextLongReviewsInfo = nextLongReviewsInfo;
    }

    public void setPayPicInfo(List<PayPicBean> payPicInfo) {
        this.payPicInfo = payPicInfo;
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

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReadAll(boolean readAll) {
        this.readAll = readAll;
    }

    /**
     * Null is accepted here, and getRecommendProduct then returns null.
     */
    public void setRecommendProduct(List<ProductInfoBean> recommendProduct) {
        this.recommendProduct = recommendProduct;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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
     * Writes the same field as setUserSubDesc; whichever of the two runs last wins.
     */
    public void setUserSubDescBean(UserSubDescBean userSubDesc) {
        this.userSubDesc = userSubDesc;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }
}
