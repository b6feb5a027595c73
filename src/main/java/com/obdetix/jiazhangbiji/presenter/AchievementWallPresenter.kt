/*
 * Fetches the finish list for one child and hands it to the attached AchievementWallView. The
 * request is bound to the presenter lifecycle until DESTROY. It then passes through the shared
 * base-result transformer, and a ContextSubscriber built from the held context reference receives
 * the decoded bean.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.AchievementWallBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.AchievementWallView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class AchievementWallPresenter(context: Context, val childId: String) : BasePresenter<AchievementWallView>(context) {

    /**
     * The request uses the childId argument. The view is called through a safe call, so the result
     * is dropped if no view is attached, and a null bean is passed on unchanged.
     */
    fun loadAchievementWall(childId: String) {
        val apiService = ApiClient.server()
        apiService.getFinishList(childId)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<AchievementWallBean>(contextRef.get()) {
                    override fun onResult(bean: AchievementWallBean?) {
                        view?.showAchievementWall(bean)
                    }
                })
    }
}
