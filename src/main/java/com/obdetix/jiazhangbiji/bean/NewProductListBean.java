package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of app_v2/product/selectRes: one page of the filtered product list.
 */
public class NewProductListBean implements Serializable {

    private int currentPage;
    private int totalPages;
    private List<ItemProductListBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<ItemProductListBean> getList() {
        return list;
    }
}
