/*
 * Sends the recover token to the loginOut endpoint. When a BeanToken comes back, it hands the
 * token to the RefreshTokenView and then registers a push alias for the current user or device.
 * The alias step runs only after a non-null reply while the view is attached.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanToken;
import com.obdetix.jiazhangbiji.contract.RefreshTokenView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.DeviceUtils2;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

public class LogoutPresenter extends BasePresenter<RefreshTokenView> {
    public LogoutPresenter(Context context) {
        super(context);
    }

    /**
     * 功能描述：友盟推送设置绑定别名
     */
    private void bindPushAlias(final Context context) {
        final PushAgent pushAgent = PushAgent.getInstance(context.getApplicationContext());
        final String alias;
        final String aliasType;
        // A stored user id wins and is tagged userID; without one, the Android ID is used and
        // tagged deviceId.
        if (!TextUtils.isEmpty(PreferenceHelper.getUserId())) {
            alias = PreferenceHelper.getUserId();
            aliasType = "userID";
        } else {
            alias = DeviceUtils2.getAndroidId(context);
            aliasType = "deviceId";
        }
        // If the chosen alias is empty by ParagraphTextUtils.isEmpty, no alias is set.
        if (ParagraphTextUtils.isEmpty(alias)) {
            return;
        }
        // The outcome of setAlias is ignored, since the callback body is empty.
        pushAgent.setAlias(alias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }
    public void refreshToken(String recoverToken) {
        ApiClient.getApi().loginOut(recoverToken).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applySchedulers()).subscribe(new ContextSubscriber<BeanToken>(contextRef.get()) {
            @Override
            public void onResult(BeanToken beanToken) {
                if (view != null && beanToken != null) {
                    view.showRefreshToken(beanToken);
                    // Runs after showRefreshToken, so the alias uses whatever user id
                    // PreferenceHelper holds at that moment.
                    bindPushAlias(contextRef.get());
                }
            }


        });
    }
}
