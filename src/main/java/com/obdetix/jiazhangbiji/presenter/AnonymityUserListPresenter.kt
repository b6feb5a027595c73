/*
 * Fetches the default chat virtual accounts from ApiClient and hands the resulting BeanUserInfo
 * list to UserInfoListView. The request is bound to the presenter lifecycle until DESTROY before
 * the base result transformer is applied. Only onResult is overridden, so every other outcome uses
 * ContextSubscriber's own handling.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.BeanUserInfo
import com.obdetix.jiazhangbiji.contract.UserInfoListView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import java.util.ArrayList

class AnonymityUserListPresenter(context: Context): BasePresenter<UserInfoListView>(context) {

    fun loadUserInfo() {
        ApiClient.server().defaultChatVitualAccounts
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            )
            .compose(
                RxSchedulers.applyBaseResultTransformer()
            )
            .subscribe(object : ContextSubscriber<ArrayList<BeanUserInfo>>(contextRef.get()) {

                override fun onResult(list: ArrayList<BeanUserInfo>?) {
                    // The list may be null and is passed on unchanged; if no view is attached, the
                    // call is skipped.
                    view?.showUserInfoList(list)
                }

            })
    }

}
