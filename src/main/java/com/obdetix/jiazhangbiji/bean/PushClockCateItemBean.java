/*
 * Holds one clock-in category for a selectable list: signType identifies it, signName labels it
 * and signNum counts its clock-ins. The isSelect flag is per item, and nothing here keeps it
 * exclusive across items.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One clock-in category: its type, its name and how many clock-ins it holds.
 */
public class PushClockCateItemBean implements Serializable {

    private String signType;
    private String signName;
    /**
     * This count stays 0 until it is set, and the setter accepts any int, including a negative
     * one.
     */
    private int signNum;
    private boolean isSelect;

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public int getSignNum() {
        return signNum;
    }

    public void setSignNum(int signNum) {
        this.signNum = signNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
