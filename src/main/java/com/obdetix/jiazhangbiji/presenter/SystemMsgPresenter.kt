/*
 * Requests one page of system messages and reports the outcome to SystemMsgView.
 * loadSystemMessages binds the request to the presenter lifecycle up to DESTROY and applies the
 * shared base-result transformer. It then subscribes a ContextSubscriber whose start, terminate,
 * result and failure hooks each make one view call.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.SystemMsgBean
import com.obdetix.jiazhangbiji.contract.SystemMsgView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class SystemMsgPresenter(context: Context) : BasePresenter<SystemMsgView>(context) {
    /**
     * page and pageSize go to systemMsg unchanged. isRefresh is never sent to the server; the
     * subscriber captures it and hands it back with the result in showSystemMsg.
     */
    fun loadSystemMessages(page: Int, pageSize: Int, isRefresh: Boolean) {
        ApiClient.server().systemMsg(page, pageSize)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<SystemMsgBean?>(contextRef.get()) {
                override fun onStart() {
                    view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onResult(bean: SystemMsgBean?) {
                    view?.showSystemMsg(bean, isRefresh)
                }

                override fun onFailure(
                    e: NetException?,
                    data: SystemMsgBean?
                ) {
                    view?.showLoading()
                }
            })
    }
}
