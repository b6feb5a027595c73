/*
 * Fetches the user's profile with an access token and, on success, records the login locally and
 * notifies other screens through EventBus. It also registers a push alias, identifies the user to
 * the analytics SDK and finally connects to the RongIM messaging service. onResult keeps the
 * fetched profile in the userInfo field, so that onTerminate's connection callback can later
 * refresh the messaging user cache with it. The messaging token passes between the two hooks
 * through preferences under the key "rong_token": onResult writes it and onTerminate reads it
 * back.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus;
import com.obdetix.jiazhangbiji.bean.JumpTaskEventBus;
import com.obdetix.jiazhangbiji.bean.LoginStateEventBus;
import com.obdetix.jiazhangbiji.bean.RongMsgEventBus;
import com.obdetix.jiazhangbiji.contract.UserInfoView2;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.DeviceUtils2;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zhuge.analysis.stat.ZhugeSDK;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoPresenter2 extends BasePresenter<UserInfoView2> {
    /**
     * Set by onResult and read later by the RongIM success callback; it stays null until a profile
     * arrives and is overwritten on every call.
     */
    private BeanUserInfo userInfo = null;

    public UserInfoPresenter2(Context context) {
        super(context);
    }

    /**
     * Registers a push alias with the Umeng agent: the stored user id with type "userID" when one
     * exists, otherwise the device's Android id with type "deviceId".
     */
    private void bindPushAlias(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context.getApplicationContext());
        String alias;
        String aliasType;
        if (!TextUtils.isEmpty(PreferenceHelper.getUserId())) {
            alias = PreferenceHelper.getUserId();
            aliasType = "userID";
        } else {
            alias = DeviceUtils2.getAndroidId(context);
            aliasType = "deviceId";
        }
        // A blank alias from either source means nothing is registered.
        if (ParagraphTextUtils.isBlank(alias)) {
            return;
        }
        // The callback ignores its arguments, so the outcome of the alias registration is not
        // acted on.
        mPushAgent.setAlias(alias, aliasType, new UTrack.ICallBack() {

            @Override
            public void onMessage(boolean b, String s) {
            }
        });
    }

    public void loginAndConnect(final String accessToken, final int loginType, final boolean autoJump) {
        ApiClient.getService().getUserInfo(accessToken)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanUserInfo>(contextRef.get()) {
                    @Override
                    public void onResult(BeanUserInfo userInfo) {
                        UserInfoPresenter2.this.userInfo = userInfo;
                        if (view != null && userInfo != null) {
                            // This block runs only when isLoggedIn is false at the moment the
                            // result arrives; it saves the user info before posting the
                            // finish-login, login-state and jump events and binding the alias.
                            if (!PreferenceHelper.isLoggedIn()) {
                                //保存登陆信息
                                PreferenceHelper.saveUserInfo(userInfo);
                                //发送通知
                                //关闭登陆相关页面
                                EventBus.getDefault().post(new FinishLoginInPageEventBus(loginType));
                                //更新登录状态
                                EventBus.getDefault().post(new LoginStateEventBus().setLoginState(1));
                                //跳转首页任务，和跳转页面
                                EventBus.getDefault().post(new JumpTaskEventBus(loginType, autoJump));
                                //绑定别名
                                bindPushAlias(contextRef.get());
                            }
                            //无论是否第一次登陆，都应该做的事情
                            //保存用户信息
                            PreferenceHelper.saveUserInfo(userInfo);
                            view.showUserInfo(userInfo);
                        }
                        // This block sits outside the view check, so the token and the analytics
                        // identity are recorded even when no view is attached.
                        if (userInfo != null) {
                            PreferenceHelper.putValue("rong_token", userInfo.getRongCloudToken());
                            try {
                                // The attributes hold nickname, user id, gender, honor type and
                                // both city fields; the nickname is added under two keys.
                                JSONObject attributes = new JSONObject();
                                attributes.put("name", userInfo.getUserNick());
                                attributes.put("昵称", userInfo.getUserNick());
                                attributes.put("用户id", userInfo.getUserId());
                                attributes.put("性别", userInfo.getGender());
                                attributes.put("身份", userInfo.getHonorType());
                                attributes.put("省份", userInfo.getUserCityShow());
                                attributes.put("城市", userInfo.getUserCity());
                                ZhugeSDK.getInstance().identify(contextRef.get(), userInfo.getUserId(), attributes);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onTerminate() {
                        // finishLoading is called before any messaging connection is attempted.
                        if (view != null) {
                            ((UserInfoView2) view).finishLoading();
                        }

                        // The token comes from preferences, not from this response, so a token
                        // saved on an earlier run is still used when this request delivered no
                        // profile.
                        String rongToken = (String) PreferenceHelper.getValue("rong_token", "");
                        if (!ObjectUtils.isEmpty(rongToken)) {
                            RongIM.connect(rongToken, new RongIMClient.ConnectCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    EventBus.getDefault().post(new RongMsgEventBus(true));
                                    //更新用户在融云的头像等信息
                                    if (userInfo != null) {
                                        UserInfo ui = new UserInfo(userInfo.getUserId(), userInfo.getUserNick(),
                                                Uri.parse(userInfo.getUserHeadImg()));
                                        RongUserInfoManager.getInstance().refreshUserInfoCache(ui);
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ConnectionErrorCode e) {
                                    // Only an incorrect-token error clears the stored token, so
                                    // later calls skip connecting until a new profile supplies
                                    // one; other connection errors keep it.
                                    if (e.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                                        PreferenceHelper.putValue("rong_token", "");
                                    }
                                }

                                @Override
                                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                                }
                            });
                        }
                    }
                });

    }


}
