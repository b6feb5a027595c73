/*
 * Runs two login flows against the API service and reports to the attached view. One is a
 * registration-style login built from a LoginInfoUploadBean, which returns a token to a TokenView.
 * The other is a phone-and-code login whose action result is stored and then shown on a LoginView.
 * Both requests end on the presenter's DESTROY event.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.google.gson.Gson
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.BeanLoginAction
import com.obdetix.jiazhangbiji.bean.BeanToken
import com.obdetix.jiazhangbiji.bean.LoginInfoUploadBean
import com.obdetix.jiazhangbiji.contract.LoginView
import com.obdetix.jiazhangbiji.contract.TokenView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ToastUtils

/**
 * @describe 登陆
 *
 * @see com.obdetix.jiazhangbiji.presenter.LoginPresenter.submitLogin
 */
class LoginPresenter(context: Context) : BasePresenter<TokenView>(context) {
    fun submitLogin(loginInfoUploadBean: LoginInfoUploadBean) {
        val phone: String? = loginInfoUploadBean.phone
        val isoCode: String? = loginInfoUploadBean.isoCode
        val wxUnionId: String? = loginInfoUploadBean.wxUnionId
        val codeRequestId: String? = loginInfoUploadBean.codeRequestId
        val userHeadImg: String? = loginInfoUploadBean.userHeadImg
        val userNick: String? = loginInfoUploadBean.userNick
        // The child object is sent as a Gson JSON string. When there is no child, an empty string
        // is sent instead of null.
        val childJson = if (loginInfoUploadBean.child != null) {
            val gson = Gson()
            gson.toJson(loginInfoUploadBean.child)
        } else {
            ""
        }
        // Arguments are positional and isoCode goes before phone, so their order must match the
        // registerLogin signature.
        ApiClient.service().registerLogin(
            isoCode, phone, wxUnionId,
            codeRequestId, userHeadImg, userNick, childJson
        )
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<BeanToken>(contextRef.get()) {
                // The exception message is toasted even when no view is attached; only hideLoading
                // depends on the view.
                override fun onFailure(e1: NetException?, token: BeanToken?) {
                    ToastUtils.showAppToast(e1?.message)
                    view?.hideLoading()
                }

                // The token is forwarded as is, possibly null, and nothing is saved here, unlike
                // in loginByPhone.
                override fun onResult(token: BeanToken?) {
                    view?.showToken(token)
                }
            })
    }

    /**
     * Logs in with a phone number and an SMS code. Results go to a LoginView, which the attached
     * view must then be.
     */
    fun loginByPhone(phone: String?, code: String?, device: String?, deviceNo: String?, uniqueId: String?) {
        ApiClient.service().loginV2(phone, code, device, deviceNo, uniqueId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<BeanLoginAction>(contextRef.get()) {
                // The nullable cast lets a missing view pass silently.
                override fun showError(e: NetException?) {
                    (view as LoginView?)?.showLoginError(e?.message)
                }

                override fun onResult(action: BeanLoginAction?) {
                    // The token is saved before the view is told. Neither happens unless both a
                    // view and an action are present.
                    if (view != null && action != null) {
                        PreferenceHelper.saveToken(action.token)
                        (view as LoginView).showLoginAction(action)
                    }
                }
            })
    }
}
