/*
 * Sends two separate status requests to a CodeView. checkStatus calls noteDel and passes the
 * returned status to showCode. changeStatus calls getUserReport and passes its status to
 * showStatus, which needs the attached view to also implement StatusView. Both drive showError and
 * showEmpty through the onStart and onTerminate hooks.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.contract.StatusView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

/**
 * Typed on CodeView, while changeStatus casts view to StatusView; a view that lacks StatusView
 * throws ClassCastException when a report result arrives.
 */
public class StatusPresenter extends BasePresenter<CodeView> {
    public StatusPresenter(Context context) {
        super(context);
    }

    /**
     * Deletes the note targetId; the returned status goes to showCode. There is no onFailure
     * override, so failures get ContextSubscriber's default handling.
     */
    public void checkStatus(String targetId) {
        ApiClient.getApi()
                .noteDel(targetId)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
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
                        // Only the bean's status field reaches the view.
                        if (view != null) view.showCode(commonParameterBean.getStatus());
                    }
                });
    }

    /**
     * All four arguments go to getUserReport unchanged. This chain uses applySchedulers rather
     * than applyBaseResultTransformer and applies it before the lifecycle binding, the reverse
     * order of checkStatus.
     */
    public void changeStatus(int operation, int type, String arg1, String arg2) {
        ApiClient.getApi().getUserReport(operation, type, arg1, arg2).compose(RxSchedulers.applySchedulers()).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
            @Override
            public void onResult(CommonParameterBean parameterBean) {
                // The StatusView cast is checked only at run time, when the result is delivered.
                if (view != null) {
                    ((StatusView) view).showStatus(parameterBean.getStatus());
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
