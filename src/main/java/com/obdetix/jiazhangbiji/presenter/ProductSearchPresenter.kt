/*
 * Searches sign products by keyword and shows the returned list in a ProductListView. The request
 * is bound to the lifecycle until DESTROY and passed through the base-result transformer with an
 * explicit type argument. The subscriber maps start to showError, terminate to showEmpty and the
 * result to showProductList, and on failure it picks a view call from the error code.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.ProductListBean
import com.obdetix.jiazhangbiji.contract.ProductListView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ProductSearchPresenter(context: Context) : BasePresenter<ProductListView>(context) {

    /**
     * keyWord is sent as is, and an empty keyword is not filtered out here.
     */
    fun searchProducts(keyWord: String) {
        ApiClient.server().getSignProductList(keyWord)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer<ArrayList<ProductListBean>>())
                .subscribe(object : ContextSubscriber<ArrayList<ProductListBean>>(contextRef.get()) {
                    override fun onStart() {
                        if (view != null) view!!.showError()
                    }

                    override fun onTerminate() {
                        if (view != null) view!!.showEmpty()
                    }

                    override fun onFailure(e1: NetException, list: ArrayList<ProductListBean>?) {
                        if (view != null) {
                            // Error code 7000 leads to hideLoading, and any other code leads to
                            // showLoading. The list passed with the failure is ignored either way.
                            if (e1.code == 7000) {
                                view!!.hideLoading()
                            } else {
                                view!!.showLoading()
                            }
                        }
                    }

                    override fun onResult(list: ArrayList<ProductListBean>?) {
                        // The list may be null and is forwarded unchecked, so showProductList must
                        // cope with null.
                        if (view != null) view!!.showProductList(list)
                    }
                })
    }
}
