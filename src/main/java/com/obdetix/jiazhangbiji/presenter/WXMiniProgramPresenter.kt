/*
 * Requests signWaLink from ApiClient and hands the WXMiniProgramBean to
 * MiniProgramView.showMiniProgram. The chain binds to the lifecycle until DESTROY and then applies
 * the base result transformer. Only onResult is overridden, so failures use ContextSubscriber's
 * own handling.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.WXMiniProgramBean
import com.obdetix.jiazhangbiji.contract.MiniProgramView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class WXMiniProgramPresenter(context: Context): BasePresenter<MiniProgramView>(context) {

    fun loadWXMiniProgram() {
        ApiClient.server().signWaLink
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            )
            .compose(
                RxSchedulers.applyBaseResultTransformer()
            )
            .subscribe(object : ContextSubscriber<WXMiniProgramBean>(contextRef.get()){

                override fun onResult(bean: WXMiniProgramBean?) {
                    // The bean may be null and is forwarded unchanged.
                    view?.showMiniProgram(bean)
                }

            })
    }

}
