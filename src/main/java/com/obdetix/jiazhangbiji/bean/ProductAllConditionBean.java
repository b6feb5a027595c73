/*
 * A condition name and an int type, with a list of ProductConditionBean choices, each field with a
 * plain getter and setter; the list is handed out as the stored object, so changes to it show in
 * this bean.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One product filter condition (its type and name) with its choices.
 */
public class ProductAllConditionBean implements Serializable {

    private String conditionName;
    /**
     * An int, so a new instance reads type 0 until set.
     */
    private int conditionType;
    private ArrayList<ProductConditionBean> conditionData;

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public ArrayList<ProductConditionBean> getConditionData() {
        return conditionData;
    }

    public void setConditionData(ArrayList<ProductConditionBean> conditionData) {
        this.conditionData = conditionData;
    }
}
