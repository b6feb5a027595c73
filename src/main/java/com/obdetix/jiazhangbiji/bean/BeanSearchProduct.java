/*
 * Holds one product entry from a search result: id, title, picture, short description, average
 * rating and review counts, all stored and returned unchanged by plain accessors.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanSearchProduct implements Serializable {

    /**
     * avgRatings is a float, so a value such as 4.5 keeps its fraction; it defaults to 0.0 when
     * never set.
     */
    private float avgRatings;
    private String id;
    private String productPic;
    private int reviewNum;
    /**
     * The underscore in short_descr carries into getShort_descr and setShort_descr, so
     * JavaBeans-style property lookups see the name short_descr.
     */
    private String short_descr;
    private String title;
    private int longReviewNum;

    public float getAvgRatings() {
        return avgRatings;
    }

    public void setAvgRatings(float avgRatings) {
        this.avgRatings = avgRatings;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public String getShort_descr() {
        return short_descr;
    }

    /**
     * The parameter is named shortDesc, but the value is stored in short_descr.
     */
    public void setShort_descr(String shortDesc) {
        this.short_descr = shortDesc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getLongReviewNum() {
        return longReviewNum;
    }

    public void setLongReviewNum(int longReviewNum) {
        this.longReviewNum = longReviewNum;
    }
}
