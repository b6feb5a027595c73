/*
 * Holds one poem record (id, name, author, dynasty, cover and content strings) together with an
 * int signCount. The class has only getters and setters.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class TangShiBean implements Serializable {

    private String signId;
    private String signTangshiName;
    private String signTangshiAuthor;
    private String signTangshiCover;
    private String signTangshiContent;
    /**
     * signCount is the only numeric field. It reads 0 until set, and nothing here increments it or
     * keeps it non-negative.
     */
    private int signCount;
    /**
     * dynasty lacks the signTangshi prefix the other poem fields share, so mapping by field name
     * expects a plain dynasty key.
     */
    private String dynasty;

    public String getDynasty() {
        return dynasty;
    }

    public int getSignCount() {
        return signCount;
    }

    public String getSignId() {
        return signId;
    }

    public String getSignTangshiAuthor() {
        return signTangshiAuthor;
    }

    public String getSignTangshiContent() {
        return signTangshiContent;
    }

    public String getSignTangshiCover() {
        return signTangshiCover;
    }

    public String getSignTangshiName() {
        return signTangshiName;
    }

    public void setDynasty(String dynasty) {
        this.dynasty = dynasty;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setSignTangshiAuthor(String signTangshiAuthor) {
        this.signTangshiAuthor = signTangshiAuthor;
    }

    public void setSignTangshiContent(String signTangshiContent) {
        this.signTangshiContent = signTangshiContent;
    }

    public void setSignTangshiCover(String signTangshiCover) {
        this.signTangshiCover = signTangshiCover;
    }

    public void setSignTangshiName(String signTangshiName) {
        this.signTangshiName = signTangshiName;
    }
}
