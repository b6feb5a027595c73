/*
 * Sends one signed request to the long-review delete endpoint and reports the outcome through an
 * index view. The subscriber's onStart calls showError, onTerminate calls showEmpty, and onResult
 * passes the response's status to showIndex. The call is bound to DESTROY before the shared result
 * transformer is applied.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.IndexView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

/**
 * Deletes a long review by id and shows the returned status on the index view.
 */
public class StatusPresenter2 extends BasePresenter<IndexView> {
    public StatusPresenter2(Context context) {
        super(context);
    }

    /**
     * The signature is the only value sent, and nothing is checked here before the call.
     */
    public void checkStatus(String signature) {
        ApiClient.getService().longReviewDel(signature)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            ((IndexView) view).showError();
                        }
                    }

                    @Override
                    public void onTerminate() {
                        // This override does not call super.onTerminate, so the base hook's own
                        // work is replaced by showEmpty.
                        if (view != null) {
                            ((IndexView) view).showEmpty();
                        }
                    }

                    @Override
                    public void onResult(CommonParameterBean commonParameterBean) {
                        if (view != null) {
                            ((IndexView) view).showIndex(commonParameterBean.getStatus());
                        }
                    }
                });
    }

}
