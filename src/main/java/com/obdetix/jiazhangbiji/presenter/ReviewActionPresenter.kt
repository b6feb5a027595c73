/*
 * Sends one review action for an id through deleteProductReviewSetLike and asks the ReloadView to
 * reload once a result arrives. The returned CommonBean is ignored. Only onResult is overridden,
 * so failures use ContextSubscriber's own handling.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.contract.ReloadView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ReviewActionPresenter(context: Context): BasePresenter<ReloadView>(context) {

    fun submitReview(reviewId: String) {
        ApiClient.server().deleteProductReviewSetLike(reviewId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()) {

                // The reload does not depend on the bean, so even a null bean triggers it.
                override fun onResult(bean: CommonBean?) {
                    view?.reload()
                }

            })
    }

}
