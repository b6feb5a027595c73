/*
 * Extends BaseView with a callback that takes a nullable ArrayList of ProductListBean, and hooks
 * to show and hide loading.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.ProductListBean

/**
 * 产品列表
 */

interface ProductListView : BaseView {

    fun showProductList(productList: ArrayList<ProductListBean>?)

    fun showLoading()

    fun hideLoading()
}
