/*
 * Extends BaseView with a pair of loading hooks and a callback that receives a nullable
 * ProductDetailBean, so the implementer must handle null.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.ProductDetailBean

interface ProductDetailView: BaseView {

    fun showLoading()

    fun hideLoading()

    fun showProductDetail(productDetailBean: ProductDetailBean?)
}
