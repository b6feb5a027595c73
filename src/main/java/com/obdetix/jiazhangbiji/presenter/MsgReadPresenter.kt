/*
 * Marks notices of a given type as read on the server and shows the returned status as a toast. An
 * empty onError swallows errors from the request, so the view only hears about successful
 * responses.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.contract.ToastView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class MsgReadPresenter(context: Context) : BasePresenter<ToastView>(
    context
) {
    fun checkStatus(type: String) {
        val server = ApiClient.server()
        server.setNoticeRead(type)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer<CommonBean>())
            .subscribe(object : ContextSubscriber<CommonBean?>(contextRef.get()) {
                override fun onResult(commonBean: CommonBean?) {
                    // Both the explicit null check and the safe call guard view, so the toast is
                    // skipped when no view is attached.
                    if (view != null) {
                        view?.showToast(commonBean!!.status)
                    }
                }

                //忽略错误
                override fun onError(e: Throwable?) {}
            })
    }
}
