/*
 * Extends BaseView with loading hooks and two data callbacks, one for a non-null
 * ProductConditionListBean and one for a non-null NewProductListBean. The explicit abstract
 * modifiers change nothing, because Kotlin interfaces and their members without bodies are
 * abstract already.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.NewProductListBean
import com.obdetix.jiazhangbiji.bean.ProductConditionListBean

abstract interface ProductListingView : BaseView {
    abstract fun showLoading()

    abstract fun hideLoading()

    abstract fun showProductConditions(productConditionList: ProductConditionListBean)

    abstract fun showNewProducts(newProductList: NewProductListBean)
}
