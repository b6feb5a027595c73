/*
 * Extends BaseView with a callback that takes a nullable read-only List of ProductTagsBean, plus
 * hooks to show and hide loading.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.ProductTagsBean

interface ProductTagsView : BaseView {

    fun showProductTags(productTagsList: List<ProductTagsBean>?)

    fun showLoading()

    fun hideLoading()
}
