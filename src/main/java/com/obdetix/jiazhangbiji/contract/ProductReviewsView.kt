/*
 * Extends BaseView with callbacks for a first and a further ProductDetailReviewsBean, both
 * non-null. It also has no-argument hooks for an empty result and for loading finished.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.ProductDetailReviewsBean

interface ProductReviewsView: BaseView {

    fun showReviews(productDetailReviewsBean: ProductDetailReviewsBean)

    fun showMoreReviews(productDetailReviewsBean: ProductDetailReviewsBean)

    fun showReviewsEmpty()

    fun onReviewsLoaded()
}
