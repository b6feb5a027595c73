/*
 * Fetches the category list and shows it on CategoryView only when the list is not empty. Start,
 * failure and termination each map to one view call through onStart, onFailure and onTerminate.
 * The request is bound to the lifecycle until DESTROY before the base result transformer runs.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CategoryBean
import com.obdetix.jiazhangbiji.contract.CategoryView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import java.util.ArrayList

class RepositoryTitlePresenter(context: Context): BasePresenter<CategoryView>(context) {

    fun loadCategories() {
        ApiClient.server().categoryList.compose(
            lifecycle.bindUntilEvent(LifeEvent.DESTROY)
        ).compose(
            RxSchedulers.applyBaseResultTransformer()
        ).subscribe(object : ContextSubscriber<ArrayList<CategoryBean>>(contextRef.get()) {

            override fun onResult(datas: ArrayList<CategoryBean>) {
                view?.let {
                    // When ObjectUtils.isNotEmpty rejects the list, showCategories is not called,
                    // so the view keeps whatever it showed before.
                    if (ObjectUtils.isNotEmpty(datas)) {
                        it.showCategories(datas)
                    }
                }
            }

            override fun onFailure(e: NetException?, list: ArrayList<CategoryBean>?) {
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
