package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.StatusView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class StatusPresenter extends BasePresenter<StatusView> {
    public StatusPresenter(Context context) {
        super(context);
    }
    /**
     * Sends operation, type, arg1 and arg2 unchanged. onStart calls showError and onTerminate
     * calls showEmpty.
     */
    public void changeStatus(int operation, int type, String arg1, String arg2) {
        ApiClient.getApi().changeStatus(operation, type, arg1, arg2).t0(RxSchedulers.applySchedulers()).t0(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).l5(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
            @Override
            public void onResult(CommonParameterBean parameterBean) {
                if (view != null) {
                    // The server status goes to the view unchanged; nothing maps it here.
                    view.showStatus(parameterBean.getStatus());
                }
            }

            @Override
            public void onTerminate() {
                if (view != null) {
                   view.showEmpty();
                }
            }

            @Override
            public void onStart() {
                if (view != null){
                    view.showError();
                }
            }
        });
    }
}
