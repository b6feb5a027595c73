/*
 * Signs in through loginPro with the code, phone, nickname and icon, stores the returned token,
 * and tells LoginView about the result or the error message. The request is bound to the lifecycle
 * until DESTROY and then passed through the base result transformer.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.BeanLoginAction
import com.obdetix.jiazhangbiji.contract.LoginView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.PreferenceHelper

class LoginPresenter3(context: Context): BasePresenter<LoginView>(context) {

    fun login(
        code: String?,
        phone: String?,
        nickname: String?,
        icon: String?
    ) {
        ApiClient.server().loginPro(code, phone, nickname, icon)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<BeanLoginAction>(contextRef.get()) {

                override fun onResult(action: BeanLoginAction?) {
                    view?.let { loginView ->
                        action?.let {
                            // The token is saved before showLoginAction runs, so code reached from
                            // that call already finds it stored. With no view or a null action,
                            // neither the token nor the view is touched.
                            PreferenceHelper.saveToken(it.token)
                            loginView.showLoginAction(it)
                        }
                    }
                }

                override fun showError(e: NetException) {
                    view?.showLoginError(e.message)
                }

            })
    }

}
