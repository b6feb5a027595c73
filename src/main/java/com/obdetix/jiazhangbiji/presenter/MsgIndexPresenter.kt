/*
 * Fetches the message index and hands the result to MsgIndexView, or tells the view the index is
 * empty when the request fails. The request is bound to the presenter lifecycle until DESTROY and
 * passed through the shared base-result transformer, typed to MsgIndexBean, before a
 * ContextSubscriber receives it.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.MsgIndexBean
import com.obdetix.jiazhangbiji.contract.MsgIndexView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class MsgIndexPresenter(context: Context?) : BasePresenter<MsgIndexView>(
    context
) {
    fun loadMsgIndex() {
        val server = ApiClient.server()
        server.goMsgBean()
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer<MsgIndexBean>())
            .subscribe(object : ContextSubscriber<MsgIndexBean?>(contextRef.get()) {
                override fun onResult(msgIndexBean: MsgIndexBean?) {
                    view?.showMsgIndex(msgIndexBean)
                }

                override fun onFailure(
                    e: NetException?,
                    data: MsgIndexBean?
                ) {
                    view?.showMsgIndexEmpty()
                }
            })
    }
}
