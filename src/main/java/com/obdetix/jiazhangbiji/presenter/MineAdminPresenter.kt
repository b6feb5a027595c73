/*
 * Loads a person's homepage info by id and shows it in a MineAdminView. The request is bound to
 * the lifecycle until DESTROY and passed through the base-result transformer, and every hook calls
 * one view method only after checking view for null.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.MineAdminBean
import com.obdetix.jiazhangbiji.contract.MineAdminView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class MineAdminPresenter(context: Context) : BasePresenter<MineAdminView>(context) {
    /**
     * @param personId 个人id
     */
    fun loadMineAdmin(personId: Int) {
        // personId is an Int here, while the other presenters pass user ids as Strings, and it
        // goes to getPersonHomepageInfo unchanged.
        ApiClient.server().getPersonHomepageInfo(personId)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<MineAdminBean>(contextRef.get()) {

                    // Start is reported through showError, termination through showEmpty and
                    // failure through showLoading, the same mapping as FanListPresenter and
                    // MsgDetailsPresenter.
                    override fun onStart() {
                        if (view != null) view!!.showError()
                    }

                    override fun onTerminate() {
                        if (view != null) {
                            view!!.showEmpty()
                        }
                    }

                    // bean is nullable and passed on unchecked, so showMineAdmin must cope with
                    // null.
                    override fun onResult(bean: MineAdminBean?) {
                        if (view != null) {
                            view!!.showMineAdmin(bean)
                        }
                    }

                    // The exception and any bean given to the failure hook are both ignored.
                    override fun onFailure(e1: NetException?, bean: MineAdminBean?) {
                        if (view != null) {
                            view!!.showLoading()
                        }
                    }
                })
    }
}
