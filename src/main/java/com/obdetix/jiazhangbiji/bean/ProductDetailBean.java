/*
 * Gathers the product detail data into one mutable object: name, logo, type code and text,
 * description and tags, price and rating summaries, a star-count map, lists of review, video and
 * topic beans, two flags and paging numbers. Each field has its own getter and setter with no
 * checks, copies or derived values, so whoever fills the object must keep related numbers, such as
 * counts and list sizes, consistent. Unset numbers read as 0, flags as false and references as
 * null. With no declared serialVersionUID, adding or renaming members changes the computed stream
 * identifier, so streams written before the change can no longer be read.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ProductDetailBean implements Serializable {
    /**
     * Price is a String while avgRatings is a float, so formatting or comparing them needs
     * different handling.
     */
    private String avgPrice;
    private float avgRatings;
    private int currentPage;
    private int longReviewNum;
    /**
     * longReviewNum and reviewNum are set independently of the sizes of longReviewsInfo and
     * reviewsInfo, and nothing here keeps them equal.
     */
    private List<ProductDetailLongReviewsBean> longReviewsInfo;
    private String menuImg;
    private List<ProductDetailVideoBean> officialVideo;
    /**
     * Primitive booleans default to false, so a bean never given these flags reads them as false,
     * the same as an explicit false.
     */
    private boolean productAlreadyUse;
    private List<ProductTopicEvaluationBean> productEvaluation;
    private String productId;
    private String productLogo;
    private String productName;
    /**
     * A single ProductTopicEvaluationBean, unlike productTopic and productEvaluation, which hold
     * lists of that same type.
     */
    private ProductTopicEvaluationBean productNews;
    private boolean productThinkUse;
    private List<ProductTopicEvaluationBean> productTopic;
    /**
     * The int code and its text are separate fields, so setting one does not update the other.
     */
    private int productType;
    private String productTypeText;
    private int reviewNum;
    private List<ProductDetailReviewsBean> reviewsInfo;
    private List<ProductDetailCategoryBean> reviewsMenu;
    private String shortDescr;
    /**
     * Declared as a concrete HashMap, so setStartList only accepts HashMap instances. A get on a
     * missing key returns null, which throws NullPointerException if unboxed straight into an int.
     */
    private HashMap<String, Integer> startList;
    private List<String> tags;
    /**
     * totalPages and currentPage are stored exactly as given, and nothing bounds currentPage by 1
     * or by totalPages.
     */
    private int totalPages;
    private int totalReviewNum;

    public String getAvgPrice() {
        return this.avgPrice;
    }

    public float getAvgRatings() {
        return this.avgRatings;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }

    public int getLongReviewNum() {
        return this.longReviewNum;
    }

    public List<ProductDetailLongReviewsBean> getLongReviewsInfo() {
        // Like the other list getters here, this returns the stored list itself, so edits through
        // it change the bean.
        return this.longReviewsInfo;
    }

    public String getMenuImg() {
        return this.menuImg;
    }

    public List<ProductDetailVideoBean> getOfficialVideo() {
        return this.officialVideo;
    }

    public List<ProductTopicEvaluationBean> getProductEvaluation() {
        return this.productEvaluation;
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

    public ProductTopicEvaluationBean getProductNews() {
        return this.productNews;
    }

    public List<ProductTopicEvaluationBean> getProductTopic() {
        return this.productTopic;
    }

    public int getProductType() {
        return this.productType;
    }

    public String getProductTypeText() {
        return this.productTypeText;
    }

    public int getReviewNum() {
        return this.reviewNum;
    }

    public List<ProductDetailReviewsBean> getReviewsInfo() {
        return this.reviewsInfo;
    }

    public List<ProductDetailCategoryBean> getReviewsMenu() {
        return this.reviewsMenu;
    }

    public String getShortDescr() {
        return this.shortDescr;
    }

    /**
     * Returns the map itself, so a caller that puts or removes entries changes this bean's star
     * counts.
     */
    public HashMap<String, Integer> getStartList() {
        return this.startList;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    public int getTotalReviewNum() {
        return this.totalReviewNum;
    }

    /**
     * Boolean properties use the is prefix, following the JavaBeans naming for primitive boolean
     * getters.
     */
    public boolean isProductAlreadyUse() {
        return this.productAlreadyUse;
    }

    public boolean isProductThinkUse() {
        return this.productThinkUse;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setAvgRatings(float avgRatings) {
        this.avgRatings = avgRatings;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLongReviewNum(int longReviewNum) {
        this.longReviewNum = longReviewNum;
    }

    public void setLongReviewsInfo(List<ProductDetailLongReviewsBean> longReviewsInfo) {
        this.longReviewsInfo = longReviewsInfo;
    }

    public void setMenuImg(String menuImg) {
        this.menuImg = menuImg;
    }

    public void setOfficialVideo(List<ProductDetailVideoBean> officialVideo) {
        this.officialVideo = officialVideo;
    }

    public void setProductAlreadyUse(boolean productAlreadyUse) {
        this.productAlreadyUse = productAlreadyUse;
    }

    public void setProductEvaluation(List<ProductTopicEvaluationBean> productEvaluation) {
        this.productEvaluation = productEvaluation;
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

    public void setProductNews(ProductTopicEvaluationBean productNews) {
        this.productNews = productNews;
    }

    public void setProductThinkUse(boolean productThinkUse) {
        this.productThinkUse = productThinkUse;
    }

    public void setProductTopic(List<ProductTopicEvaluationBean> productTopic) {
        this.productTopic = productTopic;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProductTypeText(String productTypeText) {
        this.productTypeText = productTypeText;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setReviewsInfo(List<ProductDetailReviewsBean> reviewsInfo) {
        this.reviewsInfo = reviewsInfo;
    }

    public void setReviewsMenu(List<ProductDetailCategoryBean> reviewsMenu) {
        this.reviewsMenu = reviewsMenu;
    }

    public void setShortDescr(String shortDescr) {
        this.shortDescr = shortDescr;
    }

    /**
     * Stores the caller's map reference without copying it, so later changes to that map show
     * through getStartList.
     */
    public void setStartList(HashMap<String, Integer> startList) {
        this.startList = startList;
    }

    /**
     * Keeps the caller's tag list by reference, and a null argument leaves getTags returning null.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalReviewNum(int totalReviewNum) {
        this.totalReviewNum = totalReviewNum;
    }
}
