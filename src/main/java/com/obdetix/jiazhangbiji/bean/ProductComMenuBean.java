package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One tab of the product review menu: name, how many reviews it holds, and the showType the reviews are loaded with.
 */
public class ProductComMenuBean implements Serializable {

    private String name;
    private int num;
    private int showType;
    private boolean isSelect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
