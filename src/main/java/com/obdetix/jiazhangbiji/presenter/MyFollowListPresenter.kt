/*
 * Loads one page of the list of users that a given user follows and passes it, with a flag
 * supplied by the caller, to a FollowListView2. The request goes through the DESTROY lifecycle
 * binding and the base-result transformer. The subscriber overrides onStart, showError,
 * onTerminate and onResult, and each of these calls one view method.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.FollowListBean
import com.obdetix.jiazhangbiji.contract.FollowListView2
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class MyFollowListPresenter(context: Context) :
    BasePresenter<FollowListView2>(context) {
    /**
     * Only userId and page are sent. isLastData is captured by the subscriber and echoed to the
     * view with the result, so the server response never sets it.
     */
    fun loadFollowList(userId: String, page: Int, isLastData: Boolean) {
        ApiClient.server().getFollowingList(userId, page)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<FollowListBean>(contextRef.get()) {
                override fun onStart() {
                    view?.showError()
                }

                // This overrides ContextSubscriber's own showError hook instead of onFailure, and
                // the exception is not passed on.
                override fun showError(exception: NetException?) {
                    view?.showLoading()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                // The parameter is declared non-null here, unlike the nullable results in the
                // other presenters.
                override fun onResult(t: FollowListBean) {
                    view?.showFollowList(t,isLastData)
                }
            })
    }
}
