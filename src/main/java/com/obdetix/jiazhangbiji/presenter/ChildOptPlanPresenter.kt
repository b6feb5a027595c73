/*
 * Updates a child's grow plan status on the server and turns the outcome into list actions on a
 * ListActionView. The request ends on the presenter's DESTROY event, and each callback does
 * nothing when no view is attached.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.contract.ListActionView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * @describe 成长计划的修改
 *
 * @see com.obdetix.jiazhangbiji.presenter.ChildOptPlanPresenter.updateGrowPlanStatus
 */
class ChildOptPlanPresenter(context: Context) : BasePresenter<ListActionView>(context) {
    fun updateGrowPlanStatus(
        growPlanId: String, childId: String,
        status: Int
    ) {
        ApiClient.service().childOptPlan(growPlanId, childId, status)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()) {
                override fun onResult(bean: CommonBean?) {
                    // The status that was sent decides the follow-up: 1 leads to onEmpty, and any
                    // other value, such as 0, leads to onRefresh. The response body itself is
                    // ignored.
                    if (status == 1) {
                        view?.onEmpty()
                    } else {
                        view?.onRefresh()
                    }
                }

                // Any network failure maps to onLoadMore, whatever status was sent.
                override fun onFailure(e1: NetException?, bean: CommonBean?) {
                    view?.onLoadMore()
                }
            })
    }
}
