/*
 * Loads the default knowledge topics and submits one chosen knowledge id back to the server, and
 * both report to a GuideTopicView. The two methods are independent calls through the same chain: a
 * lifecycle binding to LifeEvent.DESTROY, the base-result transformer, then a ContextSubscriber
 * that overrides only onResult. Start, failure and termination are therefore left to
 * ContextSubscriber's own behaviour.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.bean.GuideTopicBean
import com.obdetix.jiazhangbiji.contract.GuideTopicView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class GuideTopicPresenter(context: Context) : BasePresenter<GuideTopicView>(context) {
    /**
     * 获取引导话题
     */
    fun loadGuideTopics() {
        // The list arrives as an ArrayList of GuideTopicBean and is passed on as is, including
        // when it is null or empty.
        ApiClient.server().getDefaultKnowledge()
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<ArrayList<GuideTopicBean>>(contextRef.get()) {
                override fun onResult(t: ArrayList<GuideTopicBean>?) {
                    view?.showGuideTopics(t)
                }
            })
    }

    /**
     * 提交知识
     */
    fun submitKnowledge(knowledgeId: String) {
        // knowledgeId is sent unchanged to setDefaultKnowledge, and the CommonBean returned is
        // never read.
        ApiClient.server().setDefaultKnowledge(knowledgeId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()) {
                // Any delivered result, whatever its content, leads to the same argument-free view
                // call.
                override fun onResult(t: CommonBean?) {
                    view?.showEmptyState()
                }
            })
    }
}
