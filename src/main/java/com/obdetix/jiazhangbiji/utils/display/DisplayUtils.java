/*
 * Static helpers for display sizes in pixels. Screen width and height come from the default
 * display's metrics, read through the window manager. The status bar height comes from a dimension
 * resource id looked up by reflection on the internal dimen resource class.
 */
package com.obdetix.jiazhangbiji.utils.display;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.Objects;

public class DisplayUtils {

    /**
     * Throws, so even reflective instantiation of this static-only helper fails.
     */
    private DisplayUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取屏幕的高度
     *
     * @return 屏幕高度
     */
    public static int getScreenHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Throws NullPointerException when the context provides no window service. Otherwise
        // getMetrics fills outMetrics in place.
        Objects.requireNonNull(wm).getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context ctx) {
        WindowManager wm = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        Objects.requireNonNull(wm).getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x;
        // Stays -1 when any reflective step or the resource lookup fails.
        int statusBarHeight = -1;
        try {
            // Reads the static status_bar_height field to get a resource id, then resolves it to
            // pixels through the context's resources. Every exception is caught and printed.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
