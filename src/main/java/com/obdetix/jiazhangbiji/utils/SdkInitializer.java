package com.obdetix.jiazhangbiji.utils;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Starts the third-party SDKs the app uses after launch: the X5 web core of the web pages and the
 * RongCloud IM client.
 */
public class SdkInitializer {

    private static final String RONG_APP_KEY = "YOUR_RONG_APP_KEY";

    public static void init(Context context) {
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
            }
        });
    }

    /**
     * Inits the IM client; connection changes go to listener.
     */
    public static void initRongIm(Context context, RongIMClient.ConnectionStatusListener listener) {
        RongIM.init(context.getApplicationContext(), RONG_APP_KEY);
        RongIM.setConnectionStatusListener(listener);
    }
}
