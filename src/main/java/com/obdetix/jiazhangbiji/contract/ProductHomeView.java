package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.ProductHomeBean;

/**
 * Product home contract: the loaded home data, and the loading states.
 */
public interface ProductHomeView extends BaseView {

    void onProductHomeLoaded(ProductHomeBean productHomeBean);

    void showLoading();

    void hideLoading();
}
