/*
 * Fires the taskPush request and tells a callback when the subscription terminates; the returned
 * data is ignored. The class is not a BasePresenter, holds the Context it is given, and is not
 * tied to any lifecycle event.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;

public class CommonParamPresenter {

    /**
     * This field is typed as SettingsParamPresenter.Callback, not as this class's own Callback
     * interface, so callers must pass that type.
     */
    private SettingsParamPresenter.Callback callback;
    private Context context;

    public CommonParamPresenter(Context context) {
        this.context = context;
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(SettingsParamPresenter.Callback callback) {
        this.callback = callback;
    }

    /**
     * 拉取通用的详细参数
     */
    public void fetchCommonParameter() {
        ApiClient.getInstance().taskPush()
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(context) {
                    @Override
                    public void onTerminate() {
                        // The callback is read only at termination, so setting it any time before
                        // then is enough; if none is set, the end of the request is not reported.
                        if (callback != null) {
                            callback.onDone();
                        }
                    }

                    @Override
                    public void onResult(CommonParameterBean data) {

                    }
                });
    }

    /**
     * 回调
     */
    public interface Callback {
        void onDone();
    }
}
