/*
 * Holds one long review as a plain serializable record: who wrote it (nick, id, avatar,
 * sub-description), which product it covers (id, name, logo), and its content and score (summary,
 * recommendation, rating, use time, honor type). Each field has a getter and a setter that read or
 * write it directly, with no checks, copies or derived values, so whatever a caller stores is
 * returned unchanged.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class NextLongReviewBean implements Serializable {

    private String userNick;
    private String longReviewsId;
    /**
     * Nested object held by reference; Java serialization of this bean also writes it when it is
     * non-null, so UserSubDescBean must itself be serializable at that point or writing fails with
     * NotSerializableException.
     */
    private UserSubDescBean userSubDesc;
    private String productId;
    private String productName;
    private String userId;
    /**
     * Kept as a String, so no date parsing or formatting happens in this class.
     */
    private String useTime;
    /**
     * Float, so fractional scores such as 4.5 are kept; it reads 0.0 until setRating is called,
     * which a reader cannot tell apart from a real score of zero.
     */
    private float rating;
    private String userHeadImg;
    private String summary;
    private String recommendation;
    /**
     * Plain int code with no range check here; it reads 0 when never set.
     */
    private int honorType;
    private String productLogo;

    public int getHonorType() {
        return honorType;
    }

    public String getLongReviewsId() {
        return longReviewsId;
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

    public String getSummary() {
        return summary;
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

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public void setLongReviewsId(String longReviewsId) {
        this.longReviewsId = longReviewsId;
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

    public UserSubDescBean getUserSubDesc() {
        return userSubDesc;
    }

    public void setUserSubDesc(UserSubDescBean userSubDesc) {
        this.userSubDesc = userSubDesc;
    }
}
