/*
 * Sends getUserFollow with a user id and an action type, then passes the response bean, which may
 * be null, to the ParameterSubmitView. userFollow only calls follow, so both entry points share
 * one request path. The request is bound until LifeEvent.DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonParameterBean
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * Follows or unfollows a user. The result reaches the view as onParameterSubmitted, a failure as
 * onParameterFailed.
 */
class UserFollowPresenter(context: Context) : BasePresenter<ParameterSubmitView>(context) {

    /**
     * userId and actionType are sent unchanged.
     */
    fun follow(userId: String?, actionType: Int) {
        ApiClient.server().getUserFollow(userId, actionType)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                override fun onResult(bean: CommonParameterBean?) {
                    // The whole bean is handed over, not just a status, so the view reads whatever
                    // fields it needs.
                    view?.onParameterSubmitted(bean)
                }

                override fun onFailure(e: NetException?, bean: CommonParameterBean?) {
                    // The exception and the bean are not passed on; the view only learns that the
                    // request failed.
                    view?.onParameterFailed()
                }
            })
    }

    /**
     * Same request as follow.
     */
    fun userFollow(userId: String?, actionType: Int) {
        follow(userId, actionType)
    }
}
