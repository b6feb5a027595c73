/*
 * Loads the selectable activity list and records one activity through setActivityRead. Each
 * request is bound to the presenter lifecycle until DESTROY and unwrapped by the shared
 * base-result transformer. Results reach the ActSelectView only through ContextSubscriber
 * callbacks. Every view call is a safe call, so a reply that arrives with no view attached is
 * dropped.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.ActSelectBean
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.ActSelectView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ActSelectPresenter(context: Context) : BasePresenter<ActSelectView>(context) {

    fun loadActSelect() {
        val apiService = ApiClient.server()
        apiService.activitySelectedList()
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<ActSelectBean>(contextRef.get()) {
                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onFailure(e: NetException?, bean: ActSelectBean?) {
                    view?.showLoading()
                }

                override fun onStart() {
                    view?.showError()
                }

                // The bean goes to showActSelect as received and is not checked for null first.
                override fun onResult(bean: ActSelectBean?) {
                    view?.showActSelect(bean)
                }

            })

    }

    /**
     * Sends activityId through setActivityRead. The CommonBean reply is not read, and only a
     * successful result makes the view call dismissActSelect.
     */
    fun signUpActivity(activityId: String) {
        ApiClient.server().setActivityRead(activityId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()) {
                override fun onResult(bean: CommonBean?) {
                    view?.dismissActSelect()
                }
            })
    }
}
