/*
 * Loads one grow plan by id and relays the request's lifecycle callbacks to the attached
 * GrowPlanView. loadGrowPlan sends the server call through a lifecycle binding that ends at the
 * DESTROY event and then through the shared base-result transformer. It then subscribes a
 * ContextSubscriber whose overrides each make one view call.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.GrowPlanBean
import com.obdetix.jiazhangbiji.contract.GrowPlanView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class GrowthDetailPresenter(context: Context) : BasePresenter<GrowPlanView>(context) {
    /**
     * Each call opens a new subscription, and nothing here cancels an earlier one.
     */
    fun loadGrowPlan(growPlanId: String) {
        ApiClient.server().getPlanDetail(growPlanId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<GrowPlanBean>(contextRef.get()) {
                override fun onStart() {
                    view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onResult(data: GrowPlanBean) {
                    view?.showGrowPlan(data)
                }

                override fun onFailure(
                    e: NetException?,
                    data: GrowPlanBean?
                ) {
                    view?.showLoading()
                }

            })
    }
}
