/*
 * Loads reviews for one review id in two directions, current and next, and reports each to
 * ProductReviewsView. Both chains bind to the lifecycle until DESTROY, apply the base result
 * transformer, and override onBegin and onTerminate with the same view calls. They differ in the
 * result callback: showMoreReviews for current and showReviews for next. Only the current load
 * overrides onFailure.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.ProductDetailReviewsBean
import com.obdetix.jiazhangbiji.contract.ProductReviewsView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ProductReviewsPresenter(context: Context): BasePresenter<ProductReviewsView>(context) {

    /**
     * Both loads call reviewDetail with the same id. Only the second argument, "current" or
     * "next", differs.
     */
    fun loadCurrentReviews(reviewId: String) {
        ApiClient.server()
            .reviewDetail(reviewId, "current")
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            )
            .compose(
                RxSchedulers.applyBaseResultTransformer()
            )
            .subscribe(object : ContextSubscriber<ProductDetailReviewsBean>(contextRef.get()) {

                override fun onFailure(e: NetException?, bean: ProductDetailReviewsBean?) {
                   view?.let {
                       // Failures are told apart by exact message text. Only a NetException whose
                       // message equals this string leads to showReviewsEmpty. A different
                       // message, a null message or a null exception all go to onReviewsLoaded.
                       if (e?.message == "数据解析失败，请稍候重试!") {
                           it.showReviewsEmpty()
                       } else {
                           it.onReviewsLoaded()
                       }
                   }
                }

                override fun onResult(bean: ProductDetailReviewsBean) {
                    view?.showMoreReviews(bean)
                }

                override fun onBegin() {
                    view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

            })
    }

    /**
     * There is no onFailure override here, so a failed next load uses ContextSubscriber's own
     * failure handling rather than the branches in loadCurrentReviews.
     */
    fun loadNextReviews(reviewId: String) {
        ApiClient.server()
            .reviewDetail(reviewId, "next")
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            )
            .compose(
                RxSchedulers.applyBaseResultTransformer()
            )
            .subscribe(object : ContextSubscriber<ProductDetailReviewsBean>(contextRef.get()) {

                override fun onResult(t: ProductDetailReviewsBean) {
                    view?.let {
                        it.showReviews(t)
                    }
                }

                override fun onBegin() {
                    view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

            })
    }

}
