/*
 * Loads a suit book's detail by id and passes it to SuitBookDetailView. The call is bound to the
 * presenter lifecycle up to DESTROY and runs through the shared base-result transformer. The
 * subscriber overrides only onResult and onFailure and leaves start and terminate handling to
 * ContextSubscriber.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.SuitBookDetailBean
import com.obdetix.jiazhangbiji.contract.SuitBookDetailView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class SuitBookDetailPresenter(context: Context) : BasePresenter<SuitBookDetailView>(
    context
) {
    fun loadSuitBookDetail(bookId: String) {
        val server = ApiClient.server()
        server.getSuitBookDetail(bookId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<SuitBookDetailBean>(contextRef.get()) {
                // bean is nullable here, and showSuitBookDetail receives it without a check.
                override fun onResult(bean: SuitBookDetailBean?) {
                    view?.showSuitBookDetail(bean)
                }
                override fun onFailure(e: NetException?, bean: SuitBookDetailBean?) {
                    view?.showLoading()
                }
            })
    }

}
