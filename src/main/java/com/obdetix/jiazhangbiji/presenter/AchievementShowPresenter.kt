/*
 * Requests a child's achievement overview and hands the resulting AchievementShowBean to an
 * AchievementShowView. The call passes through the DESTROY lifecycle binding and the base-result
 * transformer. A ContextSubscriber then maps its start, failure, terminate and result callbacks to
 * four view methods, each through a safe call on view.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.AchievementShowBean
import com.obdetix.jiazhangbiji.contract.AchievementShowView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * [孩子成就]
 *
 */
class AchievementShowPresenter(context: Context) : BasePresenter<AchievementShowView>(context) {
    fun loadAchievementShow(childId: String) {
        ApiClient.server().getChildAchievement(childId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<AchievementShowBean>(contextRef.get()) {
                override fun onStart() {
                    view?.showError()
                }

                // Both the NetException and any bean delivered with the failure are ignored, so no
                // error detail reaches the view, only one argument-free call.
                override fun onFailure(exception: NetException?, t: AchievementShowBean?) {
                    view?.showLoading()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                // The nullable bean goes to the view unchanged.
                override fun onResult(t: AchievementShowBean?) {
                    view?.showAchievementShow(t)
                }
            })
    }
}
