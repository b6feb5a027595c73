package com.obdetix.jiazhangbiji.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obdetix.jiazhangbiji.utils.display.DisplayUtils;

/**
 * Status bar helpers.
 */
public class SystemBarUtils {

    /**
     * The status bar height in pixels, as display.DisplayUtils reads it (-1 when it cannot).
     */
    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    /**
     * Asks for dark status bar icons, for a light status bar background.
     */
    public static void setDarkStatusBarIcons(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
