/*
 * Submits a code through bindCode and reports the outcome on a TipView. Success shows the tip, and
 * failure shows the server's message as a toast and hides the tip. Before either, the request is
 * bound to the lifecycle until DESTROY and unwrapped by the shared base-result transformer.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.TipView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class VerifyCodePresenter(context: Context) : BasePresenter<TipView>(context) {

    fun submitVerifyCode(code: String) {
        val apiService = ApiClient.server()
        apiService.bindCode(code)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()) {
                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onFailure(e: NetException?, bean: CommonBean?) {
                    // The toast is also guarded by the view check, so a failure that arrives after
                    // the view is detached shows nothing. A null exception passes a null message
                    // to showToast.
                    if (view != null) {
                        showToast(e?.message)
                        view?.hideTip()
                    }
                }

                override fun onStart() {
                    view?.showError()
                }

                override fun onResult(bean: CommonBean?) {
                    // The CommonBean reply is not read. Success alone shows the tip.
                    view?.showTip()
                }
            })
    }

}
