/*
 * Reads the list of school age options and saves a chosen option by id, reporting both to
 * SchoolAgeView. The two methods are independent requests, each bound to the lifecycle until
 * DESTROY and passed through the base result transformer. submitAgeConfig also overrides onStart
 * and onTerminate with single view calls.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.CommonBean
import com.obdetix.jiazhangbiji.bean.SchoolAgeBean
import com.obdetix.jiazhangbiji.contract.SchoolAgeView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent

class SchoolAgePresenter(context: Context): BasePresenter<SchoolAgeView>(context) {
    fun loadSchoolAges() {
        ApiClient.server().ageConfig
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            )
            .compose(
                RxSchedulers.applyBaseResultTransformer()
            )
            .subscribe(object : ContextSubscriber<List<SchoolAgeBean>>(contextRef.get()) {

                // The list is passed on as delivered, with no check for empty.
                override fun onResult(t: List<SchoolAgeBean>) {
                    view?.showSchoolAges(t)
                }

            })
    }

    /**
     * The ageConfigId is sent as given, with no check for empty or null content.
     */
    fun submitAgeConfig(ageConfigId: String) {
        ApiClient.server().setAgeConfig(ageConfigId)
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            )
            .compose(
                RxSchedulers.applyBaseResultTransformer()
            )
            .subscribe(object : ContextSubscriber<CommonBean>(contextRef.get()){

                override fun onResult(bean: CommonBean?) {
                    bean?.let {
                        // Only a status of exactly "1" reaches the view. A null bean, a status of
                        // "0" or any other string produces no call.
                        if (it.status == "1") {
                            view?.showNoSchoolAge()
                        }
                    }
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
