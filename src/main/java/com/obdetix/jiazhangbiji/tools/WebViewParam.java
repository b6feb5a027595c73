package com.obdetix.jiazhangbiji.tools;

import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values WebActivity hands to a page through javascript:getAppMessage(...), as one JSON object.
 * Every answer carries the app's common values (token, version, platform); the getters add what
 * the page asked for, and put adds values of the caller's own.
 */
public class WebViewParam {

    private final Map<String, String> params = new LinkedHashMap<>();

    public WebViewParam() {
        params.put("token", PreferenceHelper.getToken());
        params.put("version", AppUtils.getVersionName(JZBJApplication.getAppContext()));
        params.put("platform", "android");
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * The common values and whatever was put.
     */
    public String getJson() {
        return new JSONObject(params).toString();
    }

    /**
     * hasLogin is "1" while a user is signed in, else "0".
     */
    public String getHasLoginJson() {
        put("hasLogin", PreferenceHelper.isLoggedIn() ? "1" : "0");
        return getJson();
    }

    /**
     * The signed-in user's id, nickname and avatar; empty strings when nobody is signed in.
     */
    public String getPerInfoJson() {
        BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
        put("hasLogin", userInfo != null ? "1" : "0");
        put("userId", userInfo != null ? nonNull(userInfo.getUserId()) : "");
        put("userNick", userInfo != null ? nonNull(userInfo.getUserNick()) : "");
        put("userHeadImg", userInfo != null ? nonNull(userInfo.getUserHeadImg()) : "");
        return getJson();
    }

    /**
     * Sent after the notification task was reported: whether notifications are now on ("1") or
     * still off ("0"), so the page can show the task's state.
     */
    public String getTaskRating() {
        put("notification", AppUtils.isNotificationEnabled(JZBJApplication.getAppContext()) ? "1" : "0");
        return getJson();
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }
}
