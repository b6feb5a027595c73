/*
 * Holds one product linked to a note: identity and naming, descriptive text and tags, pictures and
 * logo, counters for views, shares, likes, dislikes and reviews, an average rating and price,
 * classification fields and timestamps. All accessors read and write the fields directly, so
 * nothing here computes averages, totals or status values. Each counter is whatever the caller
 * last stored, and a field never set keeps its Java default of 0, 0.0 or null.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记相关商品的信息实体
 */
public class NoteProductBean implements Serializable {

    /**
     * Float holds the rating as given; this class does no rounding, so a value like 4.25 stays
     * 4.25 until the caller formats it.
     */
    private float avgRatings;         //float 必传  评分星级保留一位小数
    private int viewNum;               //int 必传
    private String featuresTags;       //短评特性
    private int shareCount;             //int 分享次数
    private String productId;         //必传
    private String shortDescr;        //简介
    private int unlikeCount;            //不喜欢
    private String productName;
    /**
     * totalReviewNum, reviewNum and longReviewNum are set one by one and nothing here keeps them
     * consistent; e.g. storing 10, 7 and 3 is not checked to add up.
     */
    private int totalReviewNum;         //总点评数
    private String productType;       //产品类型（食物、日常用品等）
    /**
     * Int classification ID, while productType and productTypeText are Strings; the three are set
     * independently.
     */
    private int productSubjectId;       //产品所属分类ID
    private int longReviewNum;
    private int createAdminId;          //创建者ID
    /**
     * Kept as one String rather than a list, so any splitting into separate IDs must be done by
     * the caller.
     */
    private String relNotes;          //关联的笔记ID集合
    private String priceService;      //价格／性价比
    private String status;            //状态
    private String firstChar;         //首字母
    /**
     * Int, so only whole-number prices fit; a fractional amount cannot be stored here.
     */
    private int avgPrice;               //均价
    private String productLogo;       //logo
    private String productTypeText;   //产品类型名
    /**
     * Int, while createTime is long; an int tops out at 2147483647, so a larger timestamp cannot
     * be passed to setLastModifyTime without a narrowing cast that would change its value.
     */
    private int lastModifyTime;         //最后修改时间
    /**
     * The list reference is stored and returned as is, so edits to the list after setProductPic
     * are seen through getProductPic.
     */
    private List<String> productPic;        //集合
    /**
     * tags and featuresTags are separate Strings, and neither is parsed here.
     */
    private String tags;
    private long createTime;
    private int reviewNum;
    private int likeNum;


    public float getAvgRatings() {
        return avgRatings;
    }

    public int getViewNum() {
        return viewNum;
    }

    public String getFeaturesTags() {
        return featuresTags;
    }

    public int getShareCount() {
        return shareCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getShortDescr() {
        return shortDescr;
    }

    public int getUnlikeCount() {
        return unlikeCount;
    }

    public String getProductName() {
        return productName;
    }

    public int getTotalReviewNum() {
        return totalReviewNum;
    }

    public String getProductType() {
        return productType;
    }

    public int getProductSubjectId() {
        return productSubjectId;
    }

    public int getLongReviewNum() {
        return longReviewNum;
    }

    public int getCreateAdminId() {
        return createAdminId;
    }

    public String getRelNotes() {
        return relNotes;
    }

    public String getPriceService() {
        return priceService;
    }

    public String getStatus() {
        return status;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public int getAvgPrice() {
        return avgPrice;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public String getProductTypeText() {
        return productTypeText;
    }

    public int getLastModifyTime() {
        return lastModifyTime;
    }

    public List<String> getProductPic() {
        return productPic;
    }

    public String getTags() {
        return tags;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setAvgRatings(float avgRatings) {
        this.avgRatings = avgRatings;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public void setFeaturesTags(String featuresTags) {
        this.featuresTags = featuresTags;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShortDescr(String shortDescr) {
        this.shortDescr = shortDescr;
    }

    public void setUnlikeCount(int unlikeCount) {
        this.unlikeCount = unlikeCount;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTotalReviewNum(int totalReviewNum) {
        this.totalReviewNum = totalReviewNum;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductSubjectId(int productSubjectId) {
        this.productSubjectId = productSubjectId;
    }

    public void setLongReviewNum(int longReviewNum) {
        this.longReviewNum = longReviewNum;
    }

    public void setCreateAdminId(int createAdminId) {
        this.createAdminId = createAdminId;
    }

    public void setRelNotes(String relNotes) {
        this.relNotes = relNotes;
    }

    public void setPriceService(String priceService) {
        this.priceService = priceService;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public void setAvgPrice(int avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public void setProductTypeText(String productTypeText) {
        this.productTypeText = productTypeText;
    }

    public void setLastModifyTime(int lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setProductPic(List<String> productPic) {
        this.productPic = productPic;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }


}
