/*
 * Submits a nickname and head image through addChatVirtualAccounts and shows the BeanUserInfo the
 * server returns. The request is bound to the presenter lifecycle until DESTROY and unwrapped by
 * the shared base-result transformer before the ContextSubscriber receives it.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.BeanUserInfo
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.UserInfoView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class UserInfoPresenter(context: Context) : BasePresenter<UserInfoView>(context) {

    /**
     * Sends the nick and head image through addChatVirtualAccounts; the view is updated from the
     * server's reply, not from these arguments.
     */
    fun updateUserInfo(userNick: String, userHeadImg: String) {
        val apiService = ApiClient.server()
        apiService.addChatVirtualAccounts(userNick, userHeadImg)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<BeanUserInfo>(contextRef.get()) {

                    override fun onResult(beanUserInfo: BeanUserInfo?) {
                        // The bean goes to showUserInfo as received, even when null. Nothing
                        // happens if the view has been detached.
                        view?.showUserInfo(beanUserInfo)
                    }
                })
    }


}
