/*
 * Loads one page of user notices of a given type through getUserNotice for a MsgDetailsView. The
 * chain and hook mapping match FanListPresenter: start goes to showError, terminate to showEmpty,
 * errors to showLoading and the result to showMsgDetails with the refresh flag.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.MsgDetailsBean
import com.obdetix.jiazhangbiji.contract.MsgDetailsView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class MsgDetailsPresenter(context: Context) : BasePresenter<MsgDetailsView>(context) {
    /**
     * type, page and pageSize go to the server in that order. refresh is never sent and is only
     * handed back with the result.
     */
    fun loadMsgDetails(type: String, page: Int, pageSize: Int, refresh: Boolean) {
        ApiClient.server().getUserNotice(type, page, pageSize)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<MsgDetailsBean>(contextRef.get()) {

                    override fun onStart() {
                        if (view != null) view!!.showError()
                    }

                    override fun onTerminate() {
                        if (view != null) view!!.showEmpty()
                    }

                    // Errors arrive through the showError override, and the exception is not
                    // passed to the view.
                    override fun showError(e1: NetException?) {
                        if (view != null) view!!.showLoading()
                    }

                    // The result is typed non-null, so t is forwarded without a check.
                    override fun onResult(t: MsgDetailsBean) {
                        if (view != null) view!!.showMsgDetails(t, refresh)
                    }
                })
    }
}
