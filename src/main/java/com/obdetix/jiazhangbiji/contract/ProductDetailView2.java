package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.ProductDetailBean;

/**
 * Product detail contract: a detail bean plus a show and hide loading pair.
 */
public interface ProductDetailView2 extends BaseView {

    void showLoading();

    void hideLoading();

    void showProductDetail(ProductDetailBean productDetailBean);
}
