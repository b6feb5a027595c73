/*
 * Groups a text bio, an honor title and type, and a list of child entries into a serializable bean
 * whose accessors store and return values unchanged.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanFlagStyle implements Serializable {
    private String bio;
    private String honorTitle;
    private int honorType;
    /**
     * Held by reference: getChildInfo returns the same list passed to setChildInfo, and null until
     * that setter is called.
     */
    private List<BeanChildInfo> childInfo;

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getHonorTitle() {
        return honorTitle;
    }

    public void setHonorTitle(String honorTitle) {
        this.honorTitle = honorTitle;
    }

    public int getHonorType() {
        return honorType;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public List<BeanChildInfo> getChildInfo() {
        return childInfo;
    }

    public void setChildInfo(List<BeanChildInfo> childInfo) {
        this.childInfo = childInfo;
    }

}
