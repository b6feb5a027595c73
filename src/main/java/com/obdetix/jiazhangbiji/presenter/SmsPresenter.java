/*
 * Requests an SMS code for a phone number and submits a phone-and-code pair, reporting both to the
 * same phone-SMS view. The two methods are built the same way: bind to DESTROY, apply the shared
 * result transformer, then override showError and onResult. showError passes the exception message
 * to showPhoneError, and onResult passes the bean to showSmsResult. Because both requests use the
 * same view methods, the view cannot tell from the callback alone which of the two answered.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanPhoneSms;
import com.obdetix.jiazhangbiji.contract.PhoneSmsView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class SmsPresenter extends BasePresenter<PhoneSmsView> {
    public SmsPresenter(Context context) {
        super(context);
    }

    public void requestSmsCode(String phone, String token) {
        ApiClient.getService().sendSms(phone, token)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanPhoneSms>(contextRef.get()) {

                    @Override
                    public void showError(NetException e) {
                        if (view != null) {
                            ((PhoneSmsView) view).showPhoneError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResult(BeanPhoneSms smsBean) {
                        if (view != null) {
                            ((PhoneSmsView) view).showSmsResult(smsBean);
                        }
                    }
                });
    }

    public void verifySmsCode(String phone, String code, String token) {
        // The code is sent with the phone and token to sendSmsV2, and the reply arrives as the
        // same BeanPhoneSms type that requestSmsCode gets.
        ApiClient.getService().sendSmsV2(phone, code, token)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanPhoneSms>(contextRef.get()) {
                    @Override
                    public void showError(NetException e) {
                        if (view != null) {
                            ((PhoneSmsView) view).showPhoneError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResult(BeanPhoneSms smsBean) {
                        if (view != null) {
                            ((PhoneSmsView) view).showSmsResult(smsBean);
                        }
                    }
                });
    }
}
