/*
 * Fetches one page of the knowledge list and hands the whole response bean to a KnowledgeListView.
 * Paging state is kept by the caller, which passes the page number. The request ends on the
 * presenter's DESTROY event, and each callback is skipped when no view is attached.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.KnowledgeListBean
import com.obdetix.jiazhangbiji.contract.KnowledgeListView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * @describe 科普知识列表
 *
 * @see com.obdetix.jiazhangbiji.presenter.KnowledgeListPresenter.loadKnowledgeList
 */
class KnowledgeListPresenter(context: Context) : BasePresenter<KnowledgeListView>(context) {
    fun loadKnowledgeList(page: Int) {
        ApiClient.service().getKnowledgeList(page)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<KnowledgeListBean>(contextRef.get()) {
                // The bean is passed on as received, with no filtering or merging with earlier
                // pages.
                override fun onResult(knowledgeListBean: KnowledgeListBean) {
                    view?.showKnowledgeList(knowledgeListBean)
                }

                // The NetException and any partial bean are dropped, so the view gets no error
                // detail.
                override fun onFailure(e1: NetException?, bean: KnowledgeListBean?) {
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
