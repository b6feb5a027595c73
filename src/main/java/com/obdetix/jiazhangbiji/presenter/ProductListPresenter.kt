package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.NewProductListBean
import com.obdetix.jiazhangbiji.bean.ProductConditionListBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.ProductListingView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ProductListPresenter(context: Context) : BasePresenter<ProductListingView>(context) {

    /**
     * page is passed through unchanged; this presenter keeps no paging state, so the caller tracks
     * which page to ask for next.
     */
    fun loadNewProducts(
        ageConfig: String,
        subjectId: String,
        productTypeId: String,
        orderId: String,
        firstChar: String,
        page: Int
    ) {
        val apiService = ApiClient.server()
        // Binding to DESTROY ends the subscription when the screen is torn down, so no callback
        // reaches the view afterwards.
        apiService.productSelectRes(ageConfig, subjectId, productTypeId, orderId, firstChar, page)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<NewProductListBean>(contextRef.get()) {
                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onFailure(e: NetException, bean: NewProductListBean?) {
                    view?.showLoading()
                }

                // The empty override means starting this request makes no view call, unlike
                // loadProductConditions.
                override fun onStart() {
                }

                override fun onResult(data: NewProductListBean) {
                    view?.showNewProducts(data)
                }
            })
    }

    /**
     * Takes no arguments; the condition list is fetched whole, not paged.
     */
    fun loadProductConditions() {
        val apiService = ApiClient.server()
        apiService.productConditions()
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<ProductConditionListBean>(contextRef.get()) {
                override fun onTerminate() {
                    view?.showEmpty()
                }

                override fun onFailure(e: NetException, bean: ProductConditionListBean?) {
                    view?.showLoading()
                }

                override fun onStart() {
                    view?.showError()
                }

                override fun onResult(data: ProductConditionListBean) {
                    view?.showProductConditions(data)
                }

            })
    }
}
