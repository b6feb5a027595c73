/*
 * Sends a nickname to the server's checkUserNick call. On success it stores the nickname locally,
 * posts a MainEditBabyEventBus(true) event and tells the SubmitView. Unlike the BasePresenter
 * subclasses, it holds its context and view directly, the caller sets view, and nothing ends the
 * subscription on destroy.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.bean.MainEditBabyEventBus
import com.obdetix.jiazhangbiji.contract.SubmitView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.utils.DebugFlagUtil
import com.obdetix.jiazhangbiji.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * @describe 用户昵称修改
 *
 * @see com.obdetix.jiazhangbiji.presenter.UserNickPresenter.updateUserNick
 */
class UserNickPresenter(var context: Context) {
    /**
     * Set by the caller after construction. While it is null, every view callback is skipped.
     */
    var view: SubmitView? = null
    fun updateUserNick(userNick: String) {
        ApiClient.service().checkUserNick(userNick)
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<CommonBean>(context) {
                override fun onResult(bean: CommonBean?) {
                    // The nickname is stored and the event is posted before onSubmit, and both
                    // happen even when no view is set.
                    DebugFlagUtil.setUserNick(userNick)
                    EventBus.getDefault().post(MainEditBabyEventBus(true))
                    view?.onSubmit()
                }

                override fun onFailure(e1: NetException?, bean: CommonBean?) {
                    // The toast is shown only while a view is attached.
                    if (view != null) {
                        ToastUtils.showAppToast(e1?.message)
                        view?.showLoading()
                    }
                }

                override fun onStart() {
                    view?.showError()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }
            })
    }
}
