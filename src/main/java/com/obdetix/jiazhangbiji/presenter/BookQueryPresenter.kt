/*
 * Looks up a book by its ISBN and maps each subscriber callback to one QueryBookView state:
 * loading, empty, error or the found book. The request is bound to the lifecycle until DESTROY and
 * unwrapped by the shared base-result transformer before the ContextSubscriber sees it.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.QueryBookBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.QueryBookView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class BookQueryPresenter(context: Context) : BasePresenter<QueryBookView>(context) {

    fun queryBook(isbn: String) {
        val apiService = ApiClient.server()
        apiService.queryBookByIsbn(isbn)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<QueryBookBean>(contextRef.get()) {
                // Hides the loading indicator that onStart showed.
                override fun onTerminate() {
                    view?.hideLoading()
                }

                override fun onFailure(e: NetException?, bean: QueryBookBean?) {
                    // A failure with code 704 is shown as an empty result. Any other code, or a
                    // null exception, is shown as an error.
                    if (e != null && e.code == 704) {
                        view?.showEmpty()
                    } else {
                        view?.showError()
                    }
                }

                override fun onStart() {
                    view?.showLoading()
                }

                override fun onResult(bean: QueryBookBean?) {
                    view?.showQueryBook(bean)
                }
            })

    }
}
