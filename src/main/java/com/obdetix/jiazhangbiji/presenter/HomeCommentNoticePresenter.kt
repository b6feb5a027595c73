/*
 * Calls unsetComment on the server and passes the HomeCommentNoticeBean to a
 * HomeCommentNoticeView. The request is bound to LifeEvent.DESTROY and runs through the
 * base-result transformer. Only onResult is overridden, so start and failure are left to
 * ContextSubscriber itself.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.HomeCommentNoticeBean
import com.obdetix.jiazhangbiji.contract.HomeCommentNoticeView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class HomeCommentNoticePresenter(context: Context) : BasePresenter<HomeCommentNoticeView>(context) {
    fun loadCommentNotice() {
        ApiClient.server().unsetComment()
        .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
        .compose(RxSchedulers.applyBaseResultTransformer())
        .subscribe(object : ContextSubscriber<HomeCommentNoticeBean>(contextRef.get()) {
            // The possibly null bean is handed to the view unchanged.
            override fun onResult(t: HomeCommentNoticeBean?) {
                view?.showCommentNotice(t)
            }
        })
    }
}
