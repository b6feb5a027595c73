package com.obdetix.jiazhangbiji.utils;

import android.content.pm.ApplicationInfo;

import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;

/**
 * Flags read at run time: whether the app is a debuggable build, and whether the signed-in user
 * still has to set a nickname before posting.
 */
public class DebugFlagUtil {

    public static boolean isDebug() {
        return (JZBJApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when a user is signed in and has no nickname yet.
     */
    public static boolean needsNickCheck() {
        BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
        return userInfo != null && ParagraphTextUtils.isBlank(userInfo.getUserNick());
    }

    /**
     * Stores the nickname the server accepted into the signed-in user's info.
     */
    public static void setUserNick(String userNick) {
        BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
        if (userInfo != null) {
            userInfo.setUserNick(userNick);
            PreferenceHelper.saveUserInfo(userInfo);
        }
    }
}
