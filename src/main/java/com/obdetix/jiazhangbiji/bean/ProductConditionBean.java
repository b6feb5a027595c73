package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One choice inside a product filter condition.
 */
public class ProductConditionBean implements Serializable {

    /**
     * The value app_v2/product/selectRes takes for this choice.
     */
    private String id;
    private String conditionName;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getConditionName() {
        return conditionName;
    }

    public void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
