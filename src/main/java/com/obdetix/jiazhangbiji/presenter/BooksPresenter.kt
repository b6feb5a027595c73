/*
 * Fetches book data for a BooksSearchView. loadBooks calls getLastSignBook, and searchBooks runs a
 * paged search. Both build the same chain: the service call, a lifecycle binding until DESTROY,
 * then the base-result transformer. Each then subscribes with a ContextSubscriber whose hooks each
 * call one view method, and every hook checks view for null first, so nothing is shown while no
 * view is attached.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.BooksDataBean
import com.obdetix.jiazhangbiji.bean.SearchBooksBean
import com.obdetix.jiazhangbiji.contract.BooksSearchView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class BooksPresenter(context: Context, var enabled: Boolean) : BasePresenter<BooksSearchView>(context) {
    fun loadBooks() {
        val apiService = ApiClient.server()
        apiService.getLastSignBook()
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<BooksDataBean>(contextRef.get()) {

                    override fun onStart() {
                        if (view != null) view!!.onSearchStart()
                    }

                    override fun onTerminate() {
                        if (view != null) view!!.onSearchEnd()
                    }

                    override fun onResult(bean: BooksDataBean?) {
                        // The nullable bean is forwarded unchecked, so showBooksData must cope
                        // with null.
                        if (view != null) view!!.showBooksData(bean)
                    }
                })
    }

    /**
     * The service takes searchType before keyWords, the reverse of this method's order. refresh is
     * not sent; it only goes back to the view with the result.
     */
    fun searchBooks(page: Int, pageSize: Int, keyWords: String, refresh: Boolean, searchType: String) {
        ApiClient.server().searchBooks(page, pageSize, searchType, keyWords)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<SearchBooksBean>(contextRef.get()) {

                    // These hooks map differently from loadBooks: start goes to showError,
                    // terminate to showEmpty and failure to showLoading.
                    override fun onStart() {if (view != null) view!!.showError() }

                    override fun onTerminate() { if (view != null) view!!.showEmpty() }

                    override fun onFailure(e1: NetException?, bean: SearchBooksBean?) { if (view != null)view!!.showLoading() }

                    override fun onResult(bean: SearchBooksBean?) {
                        if (view != null) view!!.showSearchBooks(bean, refresh, searchType)
                    }
                })

    }
}
