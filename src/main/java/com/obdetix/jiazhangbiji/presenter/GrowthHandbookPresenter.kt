/*
 * Fetches a child's growth handbook through getChildGrowManual and delivers the GrowthHandbookBean
 * to a GrowthHandbookView. The chain binds the request to the presenter's lifecycle until
 * LifeEvent.DESTROY and applies the shared base-result transformer. It subscribes with a
 * ContextSubscriber that overrides start, failure, terminate and result, calling the view only
 * while it is non-null.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.GrowthHandbookBean
import com.obdetix.jiazhangbiji.contract.GrowthHandbookView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class GrowthHandbookPresenter(context: Context) : BasePresenter<GrowthHandbookView>(context) {
    fun loadGrowthHandbook(childId: String) {
        ApiClient.server().getChildGrowManual(childId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<GrowthHandbookBean>(contextRef.get()) {
                override fun onStart() {
                    view?.showError()
                }

                // The exception and the accompanying bean are discarded, and the view is told only
                // through one call that takes no arguments.
                override fun onFailure(exception: NetException?, t: GrowthHandbookBean?) {
                    view?.showLoading()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                // A null handbook is passed straight through, so null handling belongs to the
                // view.
                override fun onResult(t: GrowthHandbookBean?) {
                    view?.showGrowthHandbook(t)
                }
            })
    }
}
