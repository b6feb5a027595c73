/*
 * Asks the server for the user's stored location and shows it on a message view as a single
 * string. The call is bound to DESTROY, unwrapped by the shared result transformer and handled by
 * a ContextSubscriber. Only onResult is overridden, so failures go to that subscriber's own
 * handling.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.MessageView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class LocationPresenter extends BasePresenter<MessageView> {
    public LocationPresenter(Context context) {
        super(context);
    }

    public void loadLocation() {
        ApiClient.getService().userGetLoc()
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                    @Override
                    public void onResult(CommonParameterBean commonParameterBean) {
                        // Both the view and the bean are checked, so a null bean shows nothing.
                        if (view != null && commonParameterBean != null) {
                            ((MessageView) view).showMessage(commonParameterBean.getLocation());
                        }
                    }
                });
    }
}
