/*
 * Fetches the detail of one achievement for a child and hands it to the attached
 * AchievementDetailView. The server call is composed with the lifecycle binding for
 * LifeEvent.DESTROY, then with the shared base-result transformer. A ContextSubscriber built from
 * the presenter's current context receives the outcome, and its start, terminate and result
 * callbacks each call a different view method through a safe call.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.AchievementDetailBean
import com.obdetix.jiazhangbiji.contract.AchievementDetailView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class AchievementDetailPresenter(context: Context) : BasePresenter<AchievementDetailView>(context) {
    fun loadAchievementDetail(childId: String, achievementId: String) {
        ApiClient.server().getAchievementDetail(childId, achievementId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<AchievementDetailBean>(contextRef.get()) {
                override fun onStart() {
                    view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                // The bean is unwrapped with !!, so a null result throws a NullPointerException
                // inside this callback rather than being passed to the view.
                override fun onResult(t: AchievementDetailBean?) {
                    view?.showAchievementDetail(t!!)
                }
            })
    }
}
