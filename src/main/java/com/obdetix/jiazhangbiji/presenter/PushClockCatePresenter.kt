/*
 * Fetches the sign menu for a user through getSignMenu and passes it to the PushClockCateView. The
 * request is bound to the presenter lifecycle until DESTROY and unwrapped by the shared
 * base-result transformer before the ContextSubscriber receives it.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.PushClockCateBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.PushClockCateView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class PushClockCatePresenter(context: Context) : BasePresenter<PushClockCateView>(context) {

    fun loadClockCates(userId: String) {
        val apiService = ApiClient.server()
        apiService.getSignMenu(userId)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<PushClockCateBean>(contextRef.get()) {
                    override fun onResult(bean: PushClockCateBean?) {
                        // A null bean is passed on unchanged, and the call is skipped when no view
                        // is attached.
                        view?.showPushClockCates(bean)
                    }
                })
    }
}
