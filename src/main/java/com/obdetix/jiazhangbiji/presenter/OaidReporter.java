/*
 * Sends an OAID value to the server on each report call and ignores both the reply and any
 * failure.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;

public class OaidReporter {
    private Context context;

    public OaidReporter(Context context) {
        this.context = context;
    }

    public void report(String oaid) {
        // The stream is not bound to any lifecycle event. The context given to the constructor is
        // kept for the life of this object and passed to each subscriber.
        ApiClient.getApi().reportOaid(oaid).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<CommonParameterBean>(context) {

            @Override
            public void onResult(CommonParameterBean commonParameterBean) {

            }

            @Override
            public void onFailure(NetException e, CommonParameterBean commonParameterBean) {

            }
        });
    }
}
