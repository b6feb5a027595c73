/*
 * Serializable holder for a sign status int and four strings for a work's cover, description, name
 * and type, each with a plain getter and setter and no validation.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class WorkInfoBean implements Serializable {

    /**
     * This is an int, so an unset status reads as zero, while the four String fields stay null
     * until set.
     */
    private int signStatus;
    private String signWorkCover;
    private String signWorkDescription;
    private String signWorkName;
    /**
     * signWorkType is a String, not an int code like signStatus, so comparisons on it need equals.
     */
    private String signWorkType;

    public int getSignStatus() {
        return signStatus;
    }

    public String getSignWorkCover() {
        return signWorkCover;
    }

    public String getSignWorkDescription() {
        return signWorkDescription;
    }

    public String getSignWorkName() {
        return signWorkName;
    }

    public String getSignWorkType() {
        return signWorkType;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public void setSignWorkCover(String signWorkCover) {
        this.signWorkCover = signWorkCover;
    }

    public void setSignWorkDescription(String signWorkDescription) {
        this.signWorkDescription = signWorkDescription;
    }

    public void setSignWorkName(String signWorkName) {
        this.signWorkName = signWorkName;
    }

    public void setSignWorkType(String signWorkType) {
        this.signWorkType = signWorkType;
    }
}
