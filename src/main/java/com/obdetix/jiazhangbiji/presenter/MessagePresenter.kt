/*
 * Caches notice data without touching the view. loadMessages calls getNotice and
 * loadUnreadMessages calls getNoticePro, and both store a bean that passes ObjectUtils.isNotEmpty
 * under the preference key "message_div". The MsgView type parameter is never used by these
 * methods.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.MsgBean
import com.obdetix.jiazhangbiji.contract.MsgView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper

/**
 * Describe:负责管理Message的缓存
 */
class MessagePresenter(context: Context) : BasePresenter<MsgView>(context) {

    /**
     * No start, terminate or failure hook is overridden, so a failed call gets only
     * ContextSubscriber's own handling and the cached value stays as it was.
     */
    fun loadMessages() {
        val apiService = ApiClient.server()
        apiService.getNotice()
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<MsgBean>(contextRef.get()) {

                    override fun onResult(bean: MsgBean?) {
                        // Only a bean passing ObjectUtils.isNotEmpty is stored, so a reply that
                        // fails the check never replaces the earlier cached value.
                        if (ObjectUtils.isNotEmpty(bean)) {
                            PreferenceHelper.putValue("message_div",bean)
                        }
                    }
                })
    }

    fun loadUnreadMessages(){
        val apiService = ApiClient.server()
        apiService.getNoticePro()
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<MsgBean>(contextRef.get()) {
                    override fun onResult(bean: MsgBean?) {
                        if (ObjectUtils.isNotEmpty(bean)) {
                            // This uses the same key as loadMessages, so whichever response is
                            // handled last overwrites the other's cached value.
                            PreferenceHelper.putValue("message_div",bean)
                        }
                    }

                })
    }
}
