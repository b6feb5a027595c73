package com.obdetix.jiazhangbiji.e0;

/**
 * 推送配置信息
 * */
public class PushConfig {
    /**友盟 APPKEY*/
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    /**友盟 APPSecret*/
    public static final String UMENG_APP_SECRET = "YOUR_UMENG_APP_SECRET";
    /**友盟渠道*/
    public static final String UMENG_CHANNEL = "";
    /**应用标识*/
    public static final String APP_TAG = "jiazhangbiji";


    /**小米 APPID*/
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    /**小米 APPKEY*/
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    /**魅族 APPID*/
    public static final String MEIZU_APP_ID = "YOUR_MEIZU_APP_ID";
    /**魅族 APPKEY*/
    public static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
    /**Oppo APPKEY*/
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    /**Oppo APPSecret*/
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";


}
