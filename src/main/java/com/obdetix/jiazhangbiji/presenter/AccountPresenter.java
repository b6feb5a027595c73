/*
 * Presenter for the account flows: login requests a token and register calls openReport, each with
 * the same eight string arguments. Both run the result through the shared base-result transformer,
 * end the subscription at the DESTROY lifecycle event, and report back to the TokenView2 held by
 * BasePresenter, checking before each callback that a view is attached.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanToken;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.TokenView2;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

public class AccountPresenter extends BasePresenter<TokenView2> {

    public AccountPresenter(Context context) {
        super(context);
    }

    /**
     * 登录
     *
     * @param emailPhone
     * @param identify
     * @param identifyCode
     * @param state
     * @param wxcode
     * @param acode
     * @param ascode
     * @param lcode
     */
    public void login(String emailPhone, String identify, String identifyCode, String state, String wxcode, String acode, String ascode, String lcode) {
        // The arguments are passed to getToken unchanged and in order; this method does no
        // validation or trimming of its own.
        ApiClient.getInstance().getToken(emailPhone, identify, identifyCode, state, wxcode, acode, ascode, lcode)
                .compose(RxSchedulers.<BeanToken>applyBaseResultTransformer())
                .compose(getLifecycle().takeUntil(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<BeanToken>(contextRef.get()) {
                    @Override
                    public void onResult(BeanToken data) {
                        if (view != null && data != null) {
                            // The token is stored before onTokenLoaded runs, so code reached from
                            // the view callback can already read it from PreferenceHelper; null
                            // data skips both steps.
                            PreferenceHelper.saveToken(data.getToken());
                            view.onTokenLoaded(data);
                        }
                    }
                });
    }

    /**
     * 注册
     *
     * @param emailPhone
     * @param identify
     * @param identifyCode
     * @param unionid
     * @param wxcode
     * @param acode
     * @param ascode
     * @param lcode
     */
    public void register(String emailPhone, String identify, String identifyCode, String unionid, String wxcode, String acode, String ascode, String lcode) {
        ApiClient.getInstance().openReport(emailPhone, identify, identifyCode, unionid, wxcode, acode, ascode, lcode)
                .compose(RxSchedulers.<CommonParameterBean>applyBaseResultTransformer())
                .compose(getLifecycle().takeUntil(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                    @Override
                    public void onFailure(NetException e, CommonParameterBean commonParameterBean) {
                        // A failed request becomes onTokenValidated(false), so the view gets the
                        // same callback for a failure as for a false result.
                        if (view != null) {
                            view.onTokenValidated(false);
                        }
                    }

                    @Override
                    public void onResult(CommonParameterBean data) {
                        if (view != null) {
                            // On success the server's isResult flag is passed straight through, so
                            // a true or false result both arrive through this one call.
                            view.onTokenValidated(data.isResult());
                        }
                    }
                });
    }
}
