/*
 * Searches poetry by keyword one page at a time and passes each result bean, possibly null, to a
 * PoetryListView. The request ends on the presenter's DESTROY event. There is no onFailure
 * override here, so failures produce no view call from this subscriber.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.PoetryListBean
import com.obdetix.jiazhangbiji.contract.PoetryListView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * @describe 搜索
 *
 * @see com.obdetix.jiazhangbiji.presenter.PoetrySearchPresenter.searchPoetry
 */
class PoetrySearchPresenter(context: Context) : BasePresenter<PoetryListView>(context) {
    fun searchPoetry(page: Int, keyWord: String) {
        // Page and keyword are sent unchanged, without trimming or empty checks.
        ApiClient.service().getPoetryList(page, keyWord)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<PoetryListBean>(contextRef.get()) {
                override fun onResult(bean: PoetryListBean?) {
                    view?.showPoetryList(bean)
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }
            })
    }
}
