/*
 * Fetches the new-user note data and passes it to NewUserView. The subscription ends at the
 * DESTROY lifecycle event, and the lifecycle step is composed before the base-result transformer.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.NewUserBean;
import com.obdetix.jiazhangbiji.contract.NewUserView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class NewUserPresenter extends BasePresenter<NewUserView> {

    public NewUserPresenter(Context context) {
        super(context);
    }

    /**
     * 获取首页的新手的相关信息
     */
    public void loadNewUser() {
        ApiClient.getInstance().newUserNote()
                .compose(getLifecycle().takeUntil(LifeEvent.DESTROY))
                .compose(RxSchedulers.<NewUserBean>applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<NewUserBean>(contextRef.get()) {
                    // Empty overrides with no super call, so nothing from the base subscriber runs
                    // at start or at termination.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(NewUserBean data) {
                        // 4.view层回调方法，更新UI
                        if (view != null) {
                            // The data is forwarded without a null check.
                            view.showNewUser(data);
                        }
                    }

                    @Override
                    public void onTerminate() {

                    }
                });
    }
}
