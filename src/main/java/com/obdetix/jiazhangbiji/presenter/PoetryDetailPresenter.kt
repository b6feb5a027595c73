/*
 * Loads one poetry detail by id and passes the bean to PoetryDetailView.showPoetryDetail. Besides
 * onResult, the subscriber overrides onFailure, onStart and onTerminate, and each forwards to a
 * single view call. Every call is skipped when no view is attached. The request is bound to the
 * lifecycle until DESTROY before the base result transformer.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.PoetryDetailBean
import com.obdetix.jiazhangbiji.contract.PoetryDetailView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class PoetryDetailPresenter(context: Context): BasePresenter<PoetryDetailView>(context) {

    fun loadPoetryDetail(poetryId: String) {
        ApiClient.server()
            .getPoetryDetail(poetryId)
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            )
            .compose(
                RxSchedulers.applyBaseResultTransformer()
            )
            .subscribe(object : ContextSubscriber<PoetryDetailBean>(contextRef.get()) {

                override fun onResult(bean: PoetryDetailBean?) {
                    // The bean may be null and is forwarded unchanged.
                    view?.showPoetryDetail(bean)
                }

                override fun onFailure(e: NetException?, bean: PoetryDetailBean?) {
                    view?.showLoading()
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
