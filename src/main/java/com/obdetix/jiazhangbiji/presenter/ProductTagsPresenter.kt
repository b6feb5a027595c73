/*
 * Fetches the tags of one product and passes the list to a ProductTagsView. The constructor
 * accepts a nullable Context and hands it to BasePresenter as is. The request is bound to
 * LifeEvent.DESTROY and runs through the base-result transformer. It then feeds a
 * ContextSubscriber whose start, failure, terminate and result overrides each call one view
 * method.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.ProductTagsBean
import com.obdetix.jiazhangbiji.contract.ProductTagsView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

/**
 * 获取产品标签
 */
class ProductTagsPresenter(context: Context?): BasePresenter<ProductTagsView>(context) {
    fun loadProductTags(productId: String) {
        ApiClient.server().productTags(productId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object : ContextSubscriber<List<ProductTagsBean>>(contextRef.get()) {
                override fun onStart() {
                   view?.showError()
                }

                // The NetException and any list delivered with the failure are dropped, so the
                // view receives no error detail.
                override fun onFailure(exception: NetException?, t: List<ProductTagsBean>?) {
                    view?.showLoading()
                }

                override fun onTerminate() {
                    view?.showEmpty()
                }

                // The list is forwarded unchanged, so a null or empty list reaches the view as is.
                override fun onResult(t: List<ProductTagsBean>?) {
                    view?.showProductTags(t)
                }
            })
    }
}
