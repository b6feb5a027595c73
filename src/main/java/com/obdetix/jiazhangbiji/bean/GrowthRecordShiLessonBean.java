/*
 * A plain holder of three strings, each with a getter and a setter that store and return the value
 * unchanged; nothing is checked, so any field may be null until it is set.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A poem learnt or a lesson taken in the month: cover, name and author.
 */
public class GrowthRecordShiLessonBean implements Serializable {

    /**
     * The cover is kept exactly as given, with no default, so it reads null until set.
     */
    private String signTangshiCover;
    private String signTangshiName;
    private String signTangshiAuthor;

    public String getSignTangshiCover() {
        return signTangshiCover;
    }

    public String getSignTangshiName() {
        return signTangshiName;
    }

    public String getSignTangshiAuthor() {
        return signTangshiAuthor;
    }

    public void setSignTangshiCover(String signTangshiCover) {
        this.signTangshiCover = signTangshiCover;
    }

    public void setSignTangshiName(String signTangshiName) {
        this.signTangshiName = signTangshiName;
    }

    public void setSignTangshiAuthor(String signTangshiAuthor) {
        this.signTangshiAuthor = signTangshiAuthor;
    }
}
