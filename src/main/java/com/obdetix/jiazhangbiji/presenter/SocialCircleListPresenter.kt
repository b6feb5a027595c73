/*
 * Loads the joined circles and the recommended circles, then builds one list for the
 * SocialCircleView, marking the first item of each part through itemType. Joined circles come
 * first, with their first item set to 1, followed by recommendations with their first item set to
 * 2. With no joined circles, only recommendations are shown, their first item set to 3. The
 * request is bound until LifeEvent.DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.SocialCircleListBean
import com.obdetix.jiazhangbiji.contract.SocialCircleView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.ObjectUtils

class SocialCircleListPresenter(context: Context) : BasePresenter<SocialCircleView>(context) {
    fun loadSocialCircles() {
        ApiClient.server().circleJoined()
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<SocialCircleListBean>(contextRef.get()) {
                    override fun onStart() {
                        if (view != null) view!!.showError()
                    }

                    override fun onTerminate() {
                        if (view != null) view!!.showEmpty()
                    }

                    // showError is overridden here instead of onFailure, so errors reach the view
                    // through this hook.
                    override fun showError(e1: NetException?) {
                        if (view != null) view!!.showLoading()
                    }

                    override fun onResult(t: SocialCircleListBean) {
                        if (view != null) {
                            // recmdCircle must be non-null, because the !! throws otherwise, even
                            // when joined circles exist.
                            val recommendCircles = t.recmdCircle!!
                            // With no joined circles, only recommendations are shown, and the
                            // first one is marked type 3. If there are none of those either, the
                            // view is not called at all.
                            if (ObjectUtils.isEmpty(t.joinedCircle)) {
                                //无加入圈子，显示选择圈子
                                if (ObjectUtils.isNotEmpty(recommendCircles)) {
                                    recommendCircles[0].itemType = 3
                                    view!!.showMoreSocialCircles(recommendCircles)
                                }
                            } else {
                                // joinedCircle itself becomes the displayed list, so addAll and
                                // the itemType changes alter the bean's own objects. For example,
                                // 2 joined and 3 recommended circles give 5 items: index 0 has
                                // type 1, and index 2, the first recommendation, has type 2.
                                val joinCircles = t.joinedCircle
                                //有加入的圈子显示
                                joinCircles!![0].itemType = 1
                                if (ObjectUtils.isNotEmpty(recommendCircles)) {
                                    recommendCircles[0].itemType = 2
                                    joinCircles.addAll(recommendCircles)
                                }
                                view!!.showMoreSocialCircles(joinCircles)
                            }
                        }
                    }
                })
    }
}
