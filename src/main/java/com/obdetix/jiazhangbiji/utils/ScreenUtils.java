package com.obdetix.jiazhangbiji.utils;

import android.content.Context;

import com.obdetix.jiazhangbiji.utils.display.DisplayUtils;

/**
 * Screen size in pixels, measured by display.DisplayUtils on every call.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }
}
