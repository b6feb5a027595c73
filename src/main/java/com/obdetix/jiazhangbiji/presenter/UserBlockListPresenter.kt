/*
 * Loads one page of a user's block list and tells the view whether that page replaces or extends
 * what it already shows. The request is bound to the lifecycle until DESTROY and unwrapped by the
 * base-result transformer. For the failure path, this subscriber overrides showError rather than
 * onFailure.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.UserBlockListBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.UserBlockListView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class UserBlockListPresenter(context: Context) : BasePresenter<UserBlockListView>(context) {

    /**
     * isRefresh is not sent to the server. The subscriber captures it and hands it back with the
     * result.
     */
    fun loadUserBlockList(userId: String, page: Int, isRefresh: Boolean) {
        ApiClient.server().userBlockList(userId, page).compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<UserBlockListBean>(contextRef.get()) {
                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun showError(e: NetException?) {
                    view?.showLoading()
                }

                override fun onStart() {
                    view?.showError()
                }

                override fun onResult(bean: UserBlockListBean?) {
                    // The block runs only when a view is attached. Inside it, a null bean hides
                    // the loading indicator instead of updating the list.
                    view?.run {
                        if (bean != null) {
                            this.showUserBlockList(bean, isRefresh)
                        } else {
                            this.hideLoading()
                        }
                    }
                }
            })

    }
}
