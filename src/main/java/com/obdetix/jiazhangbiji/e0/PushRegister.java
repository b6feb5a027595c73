/*
 * Sets up the push SDK in two stages. initPush configures the ACCS client under the tag "default"
 * and pre-initialises the base SDK. In any process other than the main one, it then goes straight
 * on to initUmeng. initUmeng completes base initialisation with the app's channel and turns on
 * automatic page tracking. It installs the message handler, the click handler and the user alias
 * through setupNotification, then registers the device, and in the main process it also registers
 * the vendor push channels.
 */
package com.obdetix.jiazhangbiji.e0;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obdetix.jiazhangbiji.activity.GuideActivity;
import com.obdetix.jiazhangbiji.utils.ChannelUtil;
import com.obdetix.jiazhangbiji.utils.DeviceUtils2;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsClientConfig;
import com.taobao.agoo.TaobaoRegister;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushRegister {

    private static final String TAG = "b";

    /**
     * 初始化友盟+推送
     *
     * @param context 上下文
     */
    public static void initUmeng(Context context) {
        //基础组件初始化
        UMConfigure.init(context
                , "YOUR_UMENG_APP_KEY"
                , ChannelUtil.getChannel(context)
                , UMConfigure.DEVICE_TYPE_PHONE
                , "YOUR_UMENG_APP_SECRET");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        //获取推送实例
        PushAgent mPushAgent = PushAgent.getInstance(context);
        setupNotification(context);
        // setupNotification runs first so the message handler, click handler and alias are in
        // place when registration starts. Both callbacks do nothing.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });

        if (isMainProcess(context)) {
            // 提前注册各厂商推送通道；
            registerVendorChannels(context);
        }
    }

    /**
     * Delegates to UMUtils to tell whether the current process is the app's main process.
     */
    public static boolean isMainProcess(Context context) {
        return UMUtils.isMainProgress(context);
    }

    public static void initPush(Context context) {
        try {
            // 在此配置ACCS及TaobaoRegister
            AccsClientConfig.Builder builder = new AccsClientConfig.Builder();
            // The app key is sent with the "umeng:" prefix, and the same "default" tag is given to
            // TaobaoRegister, so both refer to one client configuration.
            builder.setAppKey("umeng:" + PushConfig.UMENG_APP_KEY)
                    .setAppSecret(PushConfig.UMENG_APP_SECRET)
                    .setTag("default");
            ACCSClient.init(context, builder.build());
            TaobaoRegister.setAccsConfigTag(context, "default");

        } catch (Exception e) {
            // An ACCS setup failure is only printed, so preInit and the rest of this method still
            // run.
            e.printStackTrace();
        }
        // preInit runs in every process; here the full init follows only outside the main process.
        UMConfigure.preInit(context, PushConfig.UMENG_APP_KEY, ChannelUtil.getChannel(context));

        if (!isMainProcess(context)) {
            initUmeng(context);
        }
    }


    private static void setupNotification(Context context) {
        // This is the same PushAgent singleton that initUmeng registers, so the handlers set here
        // apply to that registration.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDisplayNotificationNumber(0);
        //处理消息
        mPushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                return super.getNotification(context, msg);
            }
        });

        // Runs for notifications with a custom click action and opens GuideActivity. msg.custom is
        // passed both as the intent data URI and as the "xnote" extra; an empty custom value opens
        // the activity with neither.
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Intent intent = new Intent(context,GuideActivity.class);
                // NEW_TASK is needed because the context handed to the handler need not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!TextUtils.isEmpty(msg.custom)){
                    intent.setData(Uri.parse(msg.custom));
                    intent.putExtra("xnote",msg.custom);
                }
                context.startActivity(intent);
            }
        });

        setUserAlias(context, mPushAgent);
    }


    private static void registerVendorChannels(Context context) {
        MiPushRegistar.register(context, PushConfig.XIAOMI_APP_ID, PushConfig.XIAOMI_APP_KEY);
        // This channel's register takes an Application, so the application context is cast.
        HuaWeiRegister.register((Application) context.getApplicationContext());
        MeizuRegister.register(context, PushConfig.MEIZU_APP_ID, PushConfig.MEIZU_APP_KEY);
        OppoRegister.register(context, PushConfig.OPPO_APP_KEY, PushConfig.OPPO_APP_SECRET);
        VivoRegister.register(context);

    }

    /**
     * 设置别名
     */
    private static void setUserAlias(Context context, PushAgent mPushAgent) {
        // A stored user id wins and is tagged "userID"; without one, the Android ID is used with
        // type "deviceId". If the chosen value is blank, no alias is set. The result callback
        // ignores success and failure.
        String userAlias = "";
        String aliasType;
        //设置别名
        if (!TextUtils.isEmpty(PreferenceHelper.getUserId())) {
            aliasType = "userID";
            userAlias = PreferenceHelper.getUserId();
        } else {
            aliasType = "deviceId";
            userAlias = DeviceUtils2.getAndroidId(context);
        }
        if (ParagraphTextUtils.isBlank(userAlias)) {
            return;
        }
        mPushAgent.setAlias(userAlias, aliasType, new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {

            }
        });
    }
}
