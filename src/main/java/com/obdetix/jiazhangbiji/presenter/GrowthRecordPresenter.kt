/*
 * Fetches a child's growth record through getChildGrowReport and sends the GrowthRecordBean to a
 * GrowthRecordView. It uses the same DESTROY lifecycle binding and base-result transformer as its
 * sibling presenters. For its first callback, though, the subscriber overrides onBegin rather than
 * onStart, alongside onFailure, onTerminate and onResult.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.GrowthRecordBean
import com.obdetix.jiazhangbiji.contract.GrowthRecordView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * 获取孩子的成长记录
 */
class GrowthRecordPresenter(context: Context) : BasePresenter<GrowthRecordView>(context) {
    fun loadGrowthRecord(childId: String) {
        ApiClient.server().getChildGrowReport(childId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<GrowthRecordBean>(contextRef.get()) {
                // This hook is onBegin, whereas the achievement and handbook presenters override
                // onStart, so a change to either name in ContextSubscriber affects these
                // presenters differently.
                override fun onBegin() {
                    view?.showError()
                }

                // Neither the NetException nor the bean is inspected, and the view gets one
                // argument-free call.
                override fun onFailure(exception: NetException?, t: GrowthRecordBean?) {
                    view?.showLoading()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                // The bean is forwarded even when null.
                override fun onResult(t: GrowthRecordBean?) {
                    view?.showGrowthRecord(t)
                }
            })
    }
}
