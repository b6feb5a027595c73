/*
 * Loads the taskSwitch parameters and hands them to CommonParameterView2. The request ends at the
 * DESTROY lifecycle event and passes through the base-result transformer before reaching the
 * subscriber.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.CommonParameterView2;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class UserParamPresenter extends BasePresenter<CommonParameterView2> {

    public UserParamPresenter(Context context) {
        super(context);
    }

    /**
     * 加载用户详情的通用信息
     */
    public void loadCommonParameter() {
        ApiClient.getInstance().taskSwitch()
                .compose(getLifecycle().takeUntil(LifeEvent.DESTROY))
                .compose(RxSchedulers.<CommonParameterBean>applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                    @Override
                    public void onResult(CommonParameterBean data) {
                        // 4.view层回调方法，更新UI
                        if (view != null && data != null) {
                            // A null result or a detached view skips the update; no error, start
                            // or termination hook is overridden here, so those use the base
                            // subscriber's behaviour.
                            view.onCommonParameterLoaded(data);
                        }
                    }

                });
    }
}
