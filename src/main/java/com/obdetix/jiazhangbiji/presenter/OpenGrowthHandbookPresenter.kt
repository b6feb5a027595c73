/*
 * Sends childOpenManual for one child id through ApiClient.service() and, on success, tells the
 * NoDataView to show its no-data state. Failures get ContextSubscriber's default handling, and the
 * request is bound until LifeEvent.DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.contract.NoDataView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * @describe 开启成长手册
 *
 * @see com.obdetix.jiazhangbiji.presenter.OpenGrowthHandbookPresenter.deleteChild
 */
class OpenGrowthHandbookPresenter(context: Context) : BasePresenter<NoDataView>(context) {
    /**
     * Only onResult is overridden here, and the response bean is ignored; success always ends in
     * showNoData.
     */
    fun deleteChild(childId: String) {
        // Despite the method name, the call made here is childOpenManual, which takes only the
        // child id.
        ApiClient.service().childOpenManual(childId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()) {
                override fun onResult(bean: CommonBean?) {
                    view?.showNoData()
                }
            })
    }
}
