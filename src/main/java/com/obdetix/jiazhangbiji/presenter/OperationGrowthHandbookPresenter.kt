/*
 * Changes a child's status for one knowledge item on the server and drives a PageActionView from
 * the outcome. The request ends on the presenter's DESTROY event, and every view call is skipped
 * when no view is attached.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.contract.PageActionView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * @describe 科普知识的修改
 *
 * @see com.obdetix.jiazhangbiji.presenter.OperationGrowthHandbookPresenter.updateChildKnowledge
 */
class OperationGrowthHandbookPresenter(context: Context) : BasePresenter<PageActionView>(context) {
    fun updateChildKnowledge(
        childId: String, knowledgeId: String,
        status: Int
    ) {
        // childId comes before knowledgeId here, the same order as in the method's own parameters.
        ApiClient.service().childOptKnowledge(childId, knowledgeId, status)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()) {
                override fun onResult(bean: CommonBean?) {
                    // onRetry always runs first. Then status 1 leads to onReset, and any other
                    // value, such as 0, leads to onRefresh.
                    view?.onRetry()
                    if (status == 1) {
                        view?.onReset()
                    } else {
                        view?.onRefresh()
                    }
                }

                // Failures map to onLoadMore, whatever status was sent.
                override fun onFailure(e1: NetException?, bean: CommonBean?) {
                    view?.onLoadMore()
                }
            })
    }
}
