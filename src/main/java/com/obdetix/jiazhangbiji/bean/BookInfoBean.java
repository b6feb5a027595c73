/*
 * Holds one sign book entry: cover, description, name and type as strings, plus signCount, signId
 * and signStatus. Each accessor only stores or returns its field, so unset strings read as null
 * and unset ints as 0.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BookInfoBean implements Serializable {

    private String signBookCover;
    private String signBookDescription;
    private String signBookName;
    /**
     * Held as a String here, while ClockInListBean keeps its type fields as ints.
     */
    private String signBookType;
    /**
     * A plain int that no method here increments or bounds.
     */
    private int signCount;
    private String signId;
    /**
     * This class defines no fixed set of values for it, and an unset status reads as 0.
     */
    private int signStatus;

    public String getSignBookCover() {
        return signBookCover;
    }

    public void setSignBookCover(String signBookCover) {
        this.signBookCover = signBookCover;
    }

    public String getSignBookDescription() {
        return signBookDescription;
    }

    public void setSignBookDescription(String signBookDescription) {
        this.signBookDescription = signBookDescription;
    }

    public String getSignBookName() {
        return signBookName;
    }

    public void setSignBookName(String signBookName) {
        this.signBookName = signBookName;
    }

    public String getSignBookType() {
        return signBookType;
    }

    public void setSignBookType(String signBookType) {
        this.signBookType = signBookType;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
