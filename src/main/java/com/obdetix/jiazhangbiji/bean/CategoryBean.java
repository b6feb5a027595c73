package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One category tab of the repository list. checked is local tab state; its getter is getChecked
 * so Kotlin reads it as checked.
 */
public class CategoryBean implements Serializable {

    private int categoryId;
    private String categoryName;
    private boolean checked;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
