package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.ProductMenuBean;

import java.util.List;

/**
 * Product menu contract: the loaded menu, or the empty-menu state.
 */
public interface ProductMenuView2 extends BaseView {

    void onProductMenuLoaded(List<ProductMenuBean> subject);

    void showEmptyMenu();
}
