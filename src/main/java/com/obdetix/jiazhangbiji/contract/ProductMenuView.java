/*
 * View contract that shows a list of ProductComMenuBean entries, with show and hide loading calls.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.ProductComMenuBean;

import java.util.List;

public interface ProductMenuView extends BaseView {

    void showProductMenus(List<ProductComMenuBean> menuBeans);

    void showLoading();

    void hideLoading();


}
