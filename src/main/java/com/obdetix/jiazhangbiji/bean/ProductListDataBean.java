package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The answer of app_v1/product/list: the banners and the products grouped for the letter index.
 */
public class ProductListDataBean implements Serializable {

    /** Products grouped by first letter ("ZZ" for the rest), plus the group "hot". */
    private Map<String, List<ProductListBean>> productList;
    private ArrayList<BeanBannerInfo> bannerList;

    public Map<String, List<ProductListBean>> getProductList() {
        return productList;
    }

    public void setProductList(Map<String, List<ProductListBean>> productList) {
        this.productList = productList;
    }

    public ArrayList<BeanBannerInfo> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BeanBannerInfo> bannerList) {
        this.bannerList = bannerList;
    }
}
