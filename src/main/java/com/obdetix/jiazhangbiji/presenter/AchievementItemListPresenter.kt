/*
 * Loads the item list of one achievement for a child, using the given sort value, and passes it to
 * an AchievementItemListView. It follows the same chain as its sibling presenters: a lifecycle
 * binding up to LifeEvent.DESTROY, the base-result transformer, then a ContextSubscriber whose
 * callbacks reach the view only when it is non-null.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.AchievementItemListBean
import com.obdetix.jiazhangbiji.contract.AchievementItemListView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class AchievementItemListPresenter(context: Context) :
    BasePresenter<AchievementItemListView>(context) {
    /**
     * childId, achievementId and sort are forwarded to getAchievementItemList unchanged, and sort
     * gets no range check here.
     */
    fun loadAchievementItems(childId: String, achievementId: String, sort: Int) {
        ApiClient.server().getAchievementItemList(childId, achievementId, sort)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<AchievementItemListBean>(contextRef.get()) {
                override fun onStart() {
                    view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                // Unlike the detail presenter, the possibly null bean is forwarded as is, so the
                // view must handle null.
                override fun onResult(t: AchievementItemListBean?) {
                    view?.showAchievementItems(t)
                }
            })
    }
}
