package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class StatusPresenter extends BasePresenter<CodeView> {
    public StatusPresenter(Context context) {
        super(context);
    }

    /**
     * Asks the server for the status of targetId. There is no onFailure override, so failures get
     * ContextSubscriber's default handling.
     */
    public void checkStatus(String targetId) {
        ApiClient.getApi()
                .getStatus(targetId)
                .t0(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .t0(RxSchedulers.applyBaseResultTransformer())
                .l5(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) view.showError();
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) view.showEmpty();
                    }

                    @Override
                    public void onResult(CommonParameterBean commonParameterBean) {
                        // Only getStatus() reaches the view; the other fields of the bean are
                        // dropped.
                        if (view != null) view.showCode(commonParameterBean.getStatus());
                    }
                });
    }
}
