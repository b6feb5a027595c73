/*
 * Holds two Strings, id and childName, with plain accessors. A ShortReviewPublicBean holds a list
 * of these in childList.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A child a published note or review is about.
 */
public class UploadChildListBean implements Serializable {

    private String id;
    private String childName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChildName() {
        return childName;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }
}
