/*
 * Builds two account requests, register and wxBind, from the same LoginInfoUploadBean fields plus
 * the stored token, and reports them to a ParameterTokenView. Both methods read the bean the same
 * way, and Gson turns the child list and follow-uid list into JSON text before sending. The
 * register reply is a BeanToken passed to showToken. The wxBind reply is a CommonParameterBean
 * passed to showParameter. Both streams go through applySchedulers and are bound to the DESTROY
 * lifecycle event.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanToken;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.LoginInfoUploadBean;
import com.obdetix.jiazhangbiji.contract.ParameterTokenView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;

import java.util.List;

public class FollowPresenter extends BasePresenter<ParameterTokenView> {
    public FollowPresenter(Context context) {
        super(context);
    }
    public void uploadLoginInfo(LoginInfoUploadBean bean){
        // The token is read before the null check. A null bean returns with no request and no view
        // call.
        String token = PreferenceHelper.getToken();
        if (bean == null) {
            return;
        }
        String phone = bean.getPhone();
        String isoCode = bean.getIsoCode();
        String openId = bean.getWxUnionId();
        String ticket = bean.getCodeRequestId();
        String userHeadImg = bean.getUserHeadImg();
        String userNick = bean.getUserNick();
        // With no children the empty string is sent; otherwise a list, for example of two
        // children, becomes one JSON array string.
        String childrenJson = "";
        if (bean.getChild() != null) {
            childrenJson = new Gson().toJson(bean.getChild());
        }
        int sex = bean.getGender();
        List<String> followUid = bean.getFollowUid();
        // Unlike the child list, this is serialized without a null check, and Gson turns a null
        // list into the text null.
        String followUids = new Gson().toJson(followUid);
        ApiClient.getApi().register(token,isoCode,phone,openId,ticket,userHeadImg,userNick,sex,childrenJson,followUids).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<BeanToken>(contextRef.get()) {
            @Override
            public void onResult(BeanToken beanToken) {
                if (view != null && beanToken != null) {
                    view.showToken(beanToken);
                }
            }

            // The failure message is shown as a centred toast even when the view has been
            // detached.
            @Override
            public void onFailure(NetException e, BeanToken beanToken) {
                ToastUtils.showCenterToast(e.getMessage());
            }

            // showError at start and showEmpty at end bracket the registration request on the
            // view.
            @Override
            public void onStart() {
                if (view != null) {
                    view.showError();
                }
            }

            @Override
            public void onTerminate() {
                if (view != null) {
                    view.showEmpty();
                }
            }
        });

    }

    public void checkLoginInfo(LoginInfoUploadBean bean){
        String token = PreferenceHelper.getToken();
        if (bean == null) {
            return;
        }
        String phone = bean.getPhone();
        String isoCode = bean.getIsoCode();
        String openId = bean.getWxUnionId();
        String ticket = bean.getCodeRequestId();
        String userHeadImg = bean.getUserHeadImg();
        String userNick = bean.getUserNick();
        String childrenJson = "";
        if (bean.getChild() != null) {
            childrenJson = new Gson().toJson(bean.getChild());
        }
        int sex = bean.getGender();
        List<String> followUid = bean.getFollowUid();
        String followUids = new Gson().toJson(followUid);
        // wxBind receives the same ten arguments in the same order as register.
        ApiClient.getApi().wxBind(token,isoCode,phone,openId,ticket,userHeadImg,userNick,sex,childrenJson,followUids).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
            @Override
            public void onResult(CommonParameterBean parameterBean) {
                if (view != null && parameterBean != null) {
                    view.showParameter(parameterBean);
                }
            }

            // Here both the toast and showTokenError depend on the view still being attached,
            // unlike the registration failure.
            @Override
            public void onFailure(NetException e, CommonParameterBean parameterBean) {
                if (view != null){
                    ToastUtils.showCenterToast(e.getMessage());
                    view.showTokenError();
                }
            }
        });
    }

}
