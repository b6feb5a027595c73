/*
 * Fetches chat user profiles for a userIds string through getChatroomUserInfo and writes each into
 * the RongIM user info cache as id, nickname and head image URI. It is not a BasePresenter, so it
 * has no view and no lifecycle binding. Its start, terminate and failure hooks are empty, so a
 * failed request changes nothing and shows nothing.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;
import android.net.Uri;

import com.obdetix.jiazhangbiji.bean.RYUserInfo;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 头像获取工具类
 */
public class UserInfoLoader {

    /**
     * Used only as the context given to ContextSubscriber.
     */
    private Context context;

    public UserInfoLoader(Context context) {
        this.context = context;
    }

    /**
     * userIds is sent as one string, unchanged. The subscription is not bound to any lifecycle,
     * and nothing here unsubscribes it.
     */
    public void loadUserInfo(String userIds) {
        ApiClient.getApi().getChatroomUserInfo(userIds)
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<HashMap<String, RYUserInfo>>(context) {
                    @Override
                    public void onResult(HashMap<String, RYUserInfo> hashMap) {
                        if (hashMap != null) {
                            // Map keys are ignored; the cached id comes from each RYUserInfo's
                            // getUserId.
                            for (Map.Entry<String, RYUserInfo> entry : hashMap.entrySet()) {
                                RYUserInfo ryUserInfo = entry.getValue();
                                // Uri.parse gets the head image string as it stands.
                                UserInfo userInfo = new UserInfo(ryUserInfo.getUserId(), ryUserInfo.getUserNick(), Uri.parse(ryUserInfo.getUserHeadImg()));
                                RongUserInfoManager.getInstance().refreshUserInfoCache(userInfo);
                            }
                        }
                    }

                    // These empty overrides replace ContextSubscriber's defaults, so no UI reacts
                    // to start, end or errors.
                    @Override
                    public void onTerminate() {
                    }

                    @Override
                    public void onFailure(NetException e, HashMap<String, RYUserInfo> hashMap) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }
}
