package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.contract.ConfirmView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class UserActionPresenter(context: Context) : BasePresenter<ConfirmView>(context) {

    /**
     * userId is sent as the target of regFollow. The view hears only the outcome and never
     * gets the response body.
     */
    fun submitUserAction(userId: String) {
        ApiClient.server().regFollow(userId)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()) {

                    override fun onStart() {
                        if (view != null) view!!.showError()
                    }

                    override fun onTerminate() {
                        if (view != null) view!!.showEmpty()
                    }

                    // A network error reaches the view as onCancel.
                    override fun showError(e1: NetException?) {
                        if (view != null) view!!.onCancel()
                    }

                    // A successful response reaches the view as onConfirm, and the CommonBean is
                    // not passed on.
                    override fun onResult(bean: CommonBean?) {
                        if (view != null) view!!.onConfirm()
                    }
                })
    }
}
