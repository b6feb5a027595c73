/*
 * Requests the clock-in type list and routes the outcome to ClockInTypeView. A delivered list goes
 * to showClockInTypes, and an error reported through showError switches the view to
 * showNoClockInType. The stream is bound to the lifecycle until DESTROY before the base result
 * transformer is applied.
 */
package com.obdetix.jiazhangbiji.presenter

import android.content.Context
import com.obdetix.jiazhangbiji.base.BasePresenter
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean
import com.obdetix.jiazhangbiji.contract.ClockInTypeView
import com.obdetix.jiazhangbiji.network.ApiClient
import com.obdetix.jiazhangbiji.network.exception.NetException
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers
import com.obdetix.jiazhangbiji.rxlife.LifeEvent
import java.util.ArrayList

class ClockInTypePresenter(context: Context): BasePresenter<ClockInTypeView>(context) {

    fun loadClockInTypes() {
        ApiClient.server().clockinTypeList
            .compose(
                lifecycle.bindUntilEvent(LifeEvent.DESTROY)
            )
            .compose(
                RxSchedulers.applyBaseResultTransformer()
            )
            .subscribe(object : ContextSubscriber<ArrayList<ClockInTypeBean>>(contextRef.get()){

                override fun showError(e: NetException?) {
                    // Any NetException, including null, leads to the same empty state. The
                    // exception itself is not passed to the view.
                    view?.showNoClockInType()
                }

                override fun onResult(list: ArrayList<ClockInTypeBean>?) {
                    view?.showClockInTypes(list)
                }

            })
    }

}
