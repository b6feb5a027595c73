/*
 * Sends a report request for one book id through the API service and passes the request's
 * callbacks on to the attached SuccessView. The call is bound to the presenter lifecycle, so it
 * stops at DESTROY. Every view call is null-safe, so nothing happens when no view is attached.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.SuccessView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * @describe 问题绘本提交
 *
 * @see com.obdetix.jiazhangbiji.presenter.BookDeletePresenter.deleteBook
 */
class BookDeletePresenter(context: Context) : BasePresenter<SuccessView>(context) {
    fun deleteBook(bookId: String) {
        // The id is passed to reportBook unchanged, and only a successful result reaches
        // view.success().
        ApiClient.service().reportBook(bookId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<Any?>(contextRef.get()) {
                override fun onResult(o: Any?) {
                    view?.success()
                }

                override fun showError(e1: NetException?) {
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
