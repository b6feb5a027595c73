/*
 * Identifies the child of a clock-in by id and head-image address. Both Strings start null, and
 * the accessors store and return them unchanged.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The child a clock-in was made for.
 */
public class SignChildBean implements Serializable {

    private String childId;
    private String childHeadImg;

    public String getChildId() {
        return childId;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getChildHeadImg() {
        return childHeadImg;
    }

    public void setChildHeadImg(String childHeadImg) {
        this.childHeadImg = childHeadImg;
    }
}
