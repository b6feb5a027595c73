/*
 * Sends a defriend request for one user id with an action code, and hands the status from the
 * reply to the attached CountView through showCount.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.CountView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class BlockPresenter extends BasePresenter<CountView> {
    public BlockPresenter(Context context) {
        super(context);
    }
    public void block(String bid, int action) {
        ApiClient.getApi().userDefriend(bid, action).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
            @Override
            public void onResult(CommonParameterBean parameterBean) {
                // Nothing reaches the view once it is detached or when the reply body is null. The
                // status is passed on unread, so the view decides what each value means.
                if (view != null && parameterBean != null) {
                    view.showCount(parameterBean.getStatus());
                }
            }
        });
    }
}
