package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanLoginAction;
import com.obdetix.jiazhangbiji.contract.LoginView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

/**
 * Logs in with a phone number and an SMS code.
 */
public class LoginPresenter2 extends BasePresenter<LoginView> {
    public LoginPresenter2(Context context) {
        super(context);
    }

    public void loginByPhone(String phone, String code, String device, String deviceNo, String uniqueId) {
        ApiClient.getService().loginV2(phone, code, device, deviceNo, uniqueId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanLoginAction>(contextRef.get()) {
                    @Override
                    public void showError(NetException e) {
                        // The error message is passed to the view as it is.
                        if (view != null) {
                            ((LoginView) view).showLoginError(e.getMessage());
                        }

                    }

                    @Override
                    public void onResult(BeanLoginAction action) {
                        // The token is saved only when a view is attached and the response is
                        // non-null. If the screen is gone, no token is stored.
                        if (view != null && action != null) {
                            PreferenceHelper.saveToken(action.getToken());
                            view.showLoginAction(action);
                        }

                    }
                });
    }
}
