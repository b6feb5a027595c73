/*
 * Holds one page of reviews for a product: paging counters, product id, name and logo, an average
 * rating, and the list of ProductComBean entries. Values pass through paired accessors unchanged.
 * Nothing computes totalPage from totalNum and pageSize, and nothing checks that currentPage lies
 * within range.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class ProductComListBean implements Serializable {
    private float avgRatings;
    private int currentPage;
    private int pageSize;
    private String productId;
    private String productLogo;
    private String productName;
    /**
     * The list reference is kept and returned as is. It stays null until setReviewsInfos runs, and
     * nothing ties its size to pageSize.
     */
    private List<ProductComBean> reviewsInfos;
    /**
     * totalNum and totalReviewNum are separate fields with separate setters, and neither is
     * derived from the other or from reviewsInfos.
     */
    private int totalNum;
    private int totalPage;
    private int totalReviewNum;

    public float getAvgRatings() {
        return this.avgRatings;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public int getPageSize() {
        return this.pageSize;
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

    /**
     * Hands back the same list object held by the bean, so callers that add or remove entries
     * change this page's contents.
     */
    public List<ProductComBean> getReviewsInfos() {
        return this.reviewsInfos;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public int getTotalReviewNum() {
        return this.totalReviewNum;
    }

    public void setAvgRatings(float avgRatings) {
        this.avgRatings = avgRatings;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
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

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalReviewNum(int totalReviewNum) {
        this.totalReviewNum = totalReviewNum;
    }
}
