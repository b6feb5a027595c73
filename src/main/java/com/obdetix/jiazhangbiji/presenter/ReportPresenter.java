/*
 * Sends a user report with its source, content, item, identifier and numeric source to the server,
 * and discards the reply. It holds a plain Context instead of extending BasePresenter. As a
 * result, the request has no view callbacks and is not bound to any lifecycle event.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;

public class ReportPresenter {
    private Context context;

    public ReportPresenter(Context context) {
        this.context = context;
    }

    public void submitReport(String source, String content, String item, String ident, int source_int) {
        ApiClient.getService().userRelReport(source, content, item, ident, source_int)
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(context) {
                    @Override
                    public void onResult(CommonParameterBean commonParameterBean) {

                    }
                });
    }

}
