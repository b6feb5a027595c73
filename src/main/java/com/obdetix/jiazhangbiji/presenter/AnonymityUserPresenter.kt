/*
 * Requests randNickHeadimg from the server for an anonymous user and passes the BeanUserInfo it
 * yields to the attached UserInfoDetailView. The request is bound to the presenter lifecycle until
 * LifeEvent.DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.BeanUserInfo
import com.obdetix.jiazhangbiji.contract.UserInfoDetailView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class AnonymityUserPresenter(context: Context) : BasePresenter<UserInfoDetailView>(context) {
    /**
     * Requests randomNickHeadImg and passes the possibly null result to showUserInfoDetail. There
     * is no onFailure override, so errors get ContextSubscriber's default handling.
     */
    fun loadUserInfo() {
        // Nothing is sent until subscribe runs at the end of the chain. The base result
        // transformer is applied after the lifecycle binding, so onResult receives the
        // BeanUserInfo itself.
        ApiClient.server().randNickHeadimg
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<BeanUserInfo>(contextRef.get()) {
                override fun onResult(t: BeanUserInfo?) {
                    // The safe call skips the view when none is attached.
                    view?.showUserInfoDetail(t)
                }
            })
    }


}
