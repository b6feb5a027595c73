/*
 * Sends edited profile fields to the server. Once the request succeeds, it writes the same values
 * into the locally stored user info, refreshes the IM library's cached profile for that user
 * through RongUserInfoManager, and hands the updated info to UserInfoView3. The request is bound
 * to the presenter lifecycle until DESTROY and scheduled by RxSchedulers.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;
import android.net.Uri;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.contract.UserInfoView3;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

public class UserInfoPresenter4 extends BasePresenter<UserInfoView3> {

    public UserInfoPresenter4(Context context) {
        super(context);
    }

    public void updateUserInfo(final String userId,final String nick,final String bio,final int gender,final String birthday,
                               final String cityId,final String provinceId,final String city,final String provinceName){
        // Only userId, nick, bio, gender, birthday and cityId go to the server; provinceId, city
        // and provinceName are used only for the local copy.
        ApiClient.getInstance()
                .editUserInfo(userId,nick,bio,gender,birthday,cityId)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ContextSubscriber<BeanUserInfo>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if(view!=null){
                            view.showError();
                        }
                    }

                    @Override
                    public void onTerminate() {
                        if(view!=null){
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onResult(BeanUserInfo beanUserInfo) {
                        if(view!=null) {
                            // The local record is built from the arguments that were sent, not
                            // from the response body, so the saved profile matches what the user
                            // entered.
                            BeanUserInfo userInfo=PreferenceHelper.getUserInfo();
                            userInfo.setUserNick(nick);
                            userInfo.setUserBio(bio);
                            userInfo.setGender(gender);
                            userInfo.setBirthday(birthday);
                            userInfo.setUserCityId(cityId);
                            userInfo.setUserProvinceId(provinceId);
                            userInfo.setUserCity(city);
                            userInfo.setUserProvinceName(provinceName);

                            // Persists the merged record, so later PreferenceHelper.getUserInfo
                            // calls see the new nick and location.
                            PreferenceHelper.saveUserInfo(userInfo);
                            // The IM profile takes the user id, the new nick and the existing head
                            // image URI, so chat screens show the updated nickname.
                            UserInfo userProfile=new UserInfo(userInfo.getUserId(),
                                    userInfo.getUserNick(), Uri.parse(userInfo.getUserHeadImg()));
                            RongUserInfoManager.getInstance().refreshUserInfoCache(userProfile);

                            view.onUserInfoLoaded(userInfo);
                        }
                    }
                });
    }
}
