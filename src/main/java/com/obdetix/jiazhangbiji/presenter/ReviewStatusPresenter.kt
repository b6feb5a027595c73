package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonParameterBean
import com.obdetix.jiazhangbiji.contract.DataLoadView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ReviewStatusPresenter(context: Context): BasePresenter<DataLoadView>(context) {

    /**
     * Calls getReviewUnsetUnlike for the review. The returned bean is ignored, and any delivered
     * result calls onLoadStart.
     */
    fun unlikeReview(reviewId: String) {
        ApiClient.server().getReviewUnsetUnlike(reviewId)
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            ).compose(
                RxSchedulers.applyBaseResultTransformer()
            ).subscribe(object : ContextSubscriber<CommonParameterBean>(contextRef.get()){

                override fun onResult(bean: CommonParameterBean?) {
                    view?.onLoadStart()
                }

            })
    }

    /**
     * Calls getReviewSetUnlike, and a delivered result calls onLoadEnd. Neither method overrides
     * failure handling, so no view callback here runs when the request fails.
     */
    fun likeReview(reviewId: String) {
        ApiClient.server().getReviewSetUnlike(reviewId)
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            ).compose(
                RxSchedulers.applyBaseResultTransformer()
            ).subscribe(object : ContextSubscriber<CommonParameterBean>(contextRef.get()){

                override fun onResult(bean: CommonParameterBean?) {
                    view?.onLoadEnd()
                }

            })
    }
}
