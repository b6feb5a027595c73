/*
 * Forwards analytics calls to two SDKs: Umeng's MobclickAgent for plain events, key-value events
 * and page or activity lifecycle, and the Zhuge SDK singleton for events, durations, user identity
 * and setup. Every method is static, keeps no state of its own, and passes its arguments straight
 * through. The exceptions are property maps, which are wrapped in a JSONObject first, and the
 * Zhuge setup and context-taking calls, which receive the application context instead of the
 * caller's context.
 */
package com.obdetix.jiazhangbiji.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统计工具，集成友盟与诸葛统计
 */
public class Analytics {

    /**
     * 记录单个事件
     */
    public static void trackZhugeEvent(String eventId, HashMap<String, Object> eventPropertiesMap) {
        // The map's entries become the JSON event properties, which go to endTrack under eventId.
        JSONObject jsonObject = new JSONObject(eventPropertiesMap);
        ZhugeSDK.getInstance().endTrack(eventId, jsonObject);
    }

    /**
     * 友盟事件统计
     */
    public static void onUmengEvent(Context context, String key) {
        MobclickAgent.onEvent(context, key);
    }

    /**
     * 统计点击行为各属性被触发的次数
     */
    public static void onUmengEventObject(Context context, String key, Map map) {
        MobclickAgent.onEventObject(context, key, map);
    }

    /**
     * 页面结束时调用
     */
    public static void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
    }

    /**
     * 页面开始时调用
     */
    public static void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
    }

    /**
     * 页面退出时调用
     */
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * 页面入口处调用
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * 统计时长
     */
    public static void recordDuration(String page, long duration) {
        // Wraps the duration as a one-key JSON object, so recordDuration("home", 5000) sends event
        // "home" with {"duration":5000}.
        ZhugeSDK.getInstance().endTrack(page, new JSONObject(Collections.singletonMap("duration", duration)));
    }

    /**
     * 设置用户唯一标识
     */
    public static void setZhugeUserId(String telNum){
        ZhugeSDK.getInstance().startTrack(telNum);
    }

    public static void initZhuge(Context context,String appKey){
        // Passes the application context, so the SDK receives the app-wide context even when an
        // Activity is handed in.
        ZhugeSDK.getInstance().track(context.getApplicationContext(),appKey);
    }

    /**
     * 带上下文的诸葛事件统计
     */
    public static void trackZhugeEventWithContext(Context context, String eventId, HashMap<String, Object> eventPropertiesMap) {
        JSONObject jsonObject = new JSONObject(eventPropertiesMap);
        // Same conversion as trackZhugeEvent, but sent through track together with the application
        // context instead of endTrack.
        ZhugeSDK.getInstance().track(context.getApplicationContext(), eventId, jsonObject);
    }
}
