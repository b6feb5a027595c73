/*
 * Loads one product's detail by id and type through productDetailV2 and reflects each stage of the
 * request on the ProductDetailView. The call is bound to the lifecycle until DESTROY and unwrapped
 * by the shared base-result transformer. Each of the ContextSubscriber's start, failure, terminate
 * and result callbacks calls one view method.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context

import com.obdetix.jiazhangbiji.bean.ProductDetailBean
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.contract.ProductDetailView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ProductDetailPresenter(context: Context) : BasePresenter<ProductDetailView>(context) {

    /**
     * The id may be null and is forwarded unchanged to productDetailV2. The type is forwarded as
     * given.
     */
    fun loadProductDetail(id: String?, type: Int) {
        val apiService = ApiClient.server()
        apiService.productDetailV2(id, type)
                .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(object : ContextSubscriber<ProductDetailBean>(contextRef.get()) {
                    override fun onTerminate() {
                        view?.showEmpty()
                    }

                    // The exception is declared non-null here, so its code is read without a null
                    // check.
                    override fun onFailure(e: NetException, bean: ProductDetailBean?) {
                        // code 704 is handled apart from the other failures
                        if (e.code == 704) {
                            view?.hideLoading()
                        } else {
                            view?.showLoading()
                        }
                    }

                    override fun onStart() {
                        view?.showError()
                    }

                    override fun onResult(bean: ProductDetailBean?) {
                        // A null bean leaves the view untouched, so no detail is shown from this
                        // callback.
                        if (bean != null) {
                            view?.showProductDetail(bean)
                        }
                    }
                })


    }

}
