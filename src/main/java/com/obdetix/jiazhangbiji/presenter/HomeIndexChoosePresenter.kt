/*
 * Reads the current home index choice and saves a new one. Both requests are bound to the
 * lifecycle until DESTROY, unwrapped by the shared base-result transformer and delivered to a
 * ContextSubscriber. Loading sends failures and successes to different view methods. Saving only
 * signals the view once the server accepts the id.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.HomeIndexChooseBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.HomeIndexChooseView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class HomeIndexChoosePresenter(context: Context) : BasePresenter<HomeIndexChooseView>(context) {

    fun loadHomeIndexChoose() {
        val apiService = ApiClient.server()
        apiService.getIndexChoose()
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<HomeIndexChooseBean>(contextRef.get()) {
                    // On failure, the bean that came with the error is still passed to
                    // showChosenIndex, and it may be null.
                    override fun onFailure(e: NetException?, bean: HomeIndexChooseBean?) {
                        view?.showChosenIndex(bean)
                    }

                    // The result parameter is non-null here, so the bean reaches
                    // showChosenIndexDetail without a null check.
                    override fun onResult(t: HomeIndexChooseBean) {
                        view?.showChosenIndexDetail(t)
                    }
                })
    }

    /**
     * The reply bean is not read. Success alone moves the view to its empty state.
     */
    fun selectHomeIndex(id: String) {
        val apiService = ApiClient.server()
        apiService.saveIndexChoose(id)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<HomeIndexChooseBean>(contextRef.get()) {
                    override fun onResult(t: HomeIndexChooseBean) {
                        view?.showEmptyState()
                    }
                })
    }
}
