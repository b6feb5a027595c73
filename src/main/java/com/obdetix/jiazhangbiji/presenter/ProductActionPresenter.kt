/*
 * Sends a product id to markProductThinkUse and signals a ResultView once a result arrives. It
 * uses the same DESTROY lifecycle binding and base-result transformer as the other presenters,
 * with only onResult overridden.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.contract.ResultView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class ProductActionPresenter(context: Context) :
    BasePresenter<ResultView>(context) {
    fun submitProduct(productId:String){
        ApiClient.server().markProductThinkUse(productId)
            .compose(lifecycle.bindUntilEvent(LifeEvent.DESTROY))
            .compose(RxSchedulers.applyBaseResultTransformer())
            .subscribe(object :
                ContextSubscriber<CommonBean>(contextRef.get()) {
                // The CommonBean is ignored and showResult takes no data, so the view learns only
                // that the call produced a result.
                override fun onResult(t: CommonBean?) {
                  view?.showResult()
                }
            })
    }
}
