/*
 * Sends one follow request for a user id with an action code and reports the result to a
 * ParameterSubmitView. The request is bound to the DESTROY lifecycle event.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.dialog.NotificationDialog;

public class FollowPresenter2 extends BasePresenter<ParameterSubmitView>{
    public FollowPresenter2(Context context) {
        super(context);
    }

    public void follow(String uid, int actionType) {
        ApiClient.getApi().getUserFollow(uid,actionType).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get() ) {
            @Override
            public void onResult(CommonParameterBean parameterBean) {
                // Any reply is passed on unread, whatever its status. The notification prompt is
                // requested only after the view has the reply, under the key
                // show_notification_follow.
                if (view != null){
                    view.onParameterSubmitted(parameterBean);
                    NotificationDialog.showOnce(contextRef.get(), "show_notification_follow");
                }
            }

            @Override
            public void onFailure(NetException e, CommonParameterBean parameterBean) {
                // The toast is shown even when the view is gone, but onParameterFailed is called
                // only when the view is attached.
                ToastUtils.showAppToast(e.getMessage());
                if (view != null){
                    view.onParameterFailed();
                }
            }
        });
    }
}
