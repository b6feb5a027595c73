package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of app_v2/product/conditions: every filter condition of the product list.
 */
public class ProductConditionListBean implements Serializable {

    private ArrayList<ProductAllConditionBean> list;

    public ArrayList<ProductAllConditionBean> getList() {
        return list;
    }
}
