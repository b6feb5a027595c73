/*
 * Requests tag data for a product id and passes the result to TagsByRatingView. The request is
 * bound to the presenter lifecycle up to DESTROY and runs through the shared base-result
 * transformer. onFailure is not overridden here, so failures are left to ContextSubscriber's own
 * handling.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.TagsByRatingBean
import com.obdetix.jiazhangbiji.contract.TagsByRatingView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * context may be null and is passed on to BasePresenter as given.
 */
class TagsByRatingPresenter(context: Context?) : BasePresenter<TagsByRatingView>(context) {
    fun loadTagsByRating(productId: String) {
        ApiClient.server().tagsByRating(productId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<TagsByRatingBean?>(contextRef.get()) {
                override fun onStart() {
                    view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onResult(bean: TagsByRatingBean?) {
                    view?.showTagsByRating(bean!!)
                }
            })
    }
}
