/*
 * Groups one product's id, logo and name with its average rating, total review count and three
 * lists: reviewsInfos, longReviewInfos and commentBeans. ProductFeedBean pages hold these as their
 * data entries.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class ProductLongReviews implements Serializable {

    /**
     * Defaults to 0.0 when unset, so a product without a rating reads the same as one rated 0.
     */
    private float                   avgRatings;
    private String                  productId;
    private String                  productLogo;
    private String                  productName;
    private List<ProductComBean>    reviewsInfos;
    /**
     * Stored apart from the lists. Nothing ties it to the sizes of reviewsInfos or
     * longReviewInfos, so it can exceed what they hold.
     */
    private int                     totalReviewNum;
    private List<LongReviewInfoBean> longReviewInfos;
    /**
     * All three lists are null until set, and their getters return the stored list itself, so
     * callers should check for null before iterating.
     */
    private List<ProductCommentBean> commentBeans;

    public float getAvgRatings() {
        return avgRatings;
    }

    public List<ProductCommentBean> getCommentBeans() {
        return commentBeans;
    }

    public List<LongReviewInfoBean> getLongReviewInfos() {
        return longReviewInfos;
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

    public List<ProductComBean> getReviewsInfos() {
        return reviewsInfos;
    }

    public int getTotalReviewNum() {
        return totalReviewNum;
    }

    public void setAvgRatings(float avgRatings) {
        this.avgRatings = avgRatings;
    }

    public void setCommentBeans(List<ProductCommentBean> commentBeans) {
        this.commentBeans = commentBeans;
    }

    public void setLongReviewInfos(List<LongReviewInfoBean> longReviewInfos) {
        this.longReviewInfos = longReviewInfos;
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

    public void setReviewsInfos(List<ProductComBean> reviewsInfos) {
        this.reviewsInfos = reviewsInfos;
    }

    public void setTotalReviewNum(int totalReviewNum) {
        this.totalReviewNum = totalReviewNum;
    }
}
