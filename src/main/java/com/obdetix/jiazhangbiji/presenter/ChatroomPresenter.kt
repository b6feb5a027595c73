/*
 * Sends a chatroom id to the server through getChat and asks the RefreshView to reload once the
 * call succeeds. The request is bound to the presenter lifecycle until DESTROY and unwrapped by
 * the shared base-result transformer. The ContextSubscriber built from the held context reference
 * receives the outcome.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.RefreshView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ChatroomPresenter(context: Context) : BasePresenter<RefreshView>(context) {

    /**
     * Records the join through getChat; the reply body is not read, and success alone makes
     * the view refresh.
     */
    fun joinChatroom(chatroomId: String) {
        ApiClient.server().getChat(chatroomId)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()) {
                    override fun onResult(bean: CommonBean?) {
                        // This is a safe call, so the refresh is skipped when the view has been
                        // detached.
                        view?.refreshData()
                    }
                })

    }
}
