/*
 * Loads one page of a user's list through getFollowedList and hands it to a FanListView. The
 * request is bound to the lifecycle until DESTROY and passed through the base-result transformer,
 * and each hook calls one view method after a null check.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.FanListBean
import com.obdetix.jiazhangbiji.contract.FanListView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class FanListPresenter(context: Context) : BasePresenter<FanListView>(context) {
    /**
     * page is sent as is. refresh is not sent and is only handed back to showFanList with the
     * result.
     */
    fun loadFanList(userId: String, page: Int, refresh: Boolean) {
        ApiClient.server().getFollowedList(userId, page)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<FanListBean>(contextRef.get()) {

                    override fun onStart() {
                        if (view != null) view!!.showError()
                    }

                    override fun onTerminate() {
                        if (view != null) view!!.showEmpty()
                    }

                    // Errors are caught by overriding showError rather than onFailure, and the
                    // view gets showLoading, not the exception.
                    override fun showError(e1: NetException?) {
                        if (view != null) view!!.showLoading()
                    }

                    // The result is typed non-null here, so t is forwarded without a check.
                    override fun onResult(t: FanListBean) {
                        if (view != null) view!!.showFanList(t, refresh)
                    }
                })
    }
}
