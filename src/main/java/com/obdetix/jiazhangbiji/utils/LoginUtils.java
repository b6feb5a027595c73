package com.obdetix.jiazhangbiji.utils;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.BeanUserInfo;

/**
 * The signed-in user, as stored by PreferenceHelper.
 */
public class LoginUtils {

    /**
     * True when a user is signed in; otherwise opens the login screen and returns false.
     */
    public static boolean checkLogin(Context context) {
        return PreferenceHelper.checkLogin(context);
    }

    public static String getUserId() {
        return PreferenceHelper.getUserId();
    }

    public static BeanUserInfo getUserInfo() {
        return PreferenceHelper.getUserInfo();
    }

    public static void saveUserInfo(BeanUserInfo info) {
        PreferenceHelper.saveUserInfo(info);
    }
}
