package com.obdetix.jiazhangbiji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.obdetix.jiazhangbiji.app.JZBJApplication;

/**
 * Static helpers for converting between dp, sp and pixels and for reading screen metrics; the
 * class cannot be instantiated.
 */
public class DisplayUtils {

    /**
     * Cached display density; 0 means it has not been read yet. dpToPx, dpToPxWithContext and
     * pxToDp share it, so whichever runs first sets it for all three.
     */
    private static float scale;

    /**
     * Cached metrics of the default display. getScreenDensityDpi or getDisplayInfo fills it on
     * first use, and it is never refreshed.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * Convert a dip number to the equivalent number of physical pixels
     *
     * @param dpValue A density-independent pixel unit
     * @return A physical screen pixel unit
     */
    public static int dpToPx(float dpValue) {
        // Lazy initialization
        if (scale == 0) {
            scale = JZBJApplication.getAppContext().getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 before truncating rounds non-negative values to nearest, e.g. 10dp at density
        // 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPxWithContext(Context context, float dpValue) {
        // Lazy initialization
        if (scale == 0) {
            scale = context.getResources().getDisplayMetrics().density;
        }
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Convert a dip number to the equivalent number of physical pixels
     *
     * @param dpValue A density-independent pixel unit
     * @return A physical screen pixel unit
     */
    public static int dpToPxSystem(float dpValue) {
        // Reads the system density on every call instead of the cached scale, so no application
        // context is needed.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Get screen height
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        // Uses a fresh DisplayMetrics on each call, so nothing is cached.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.heightPixels;
    }

    /**
     * Get device dpi
     */
    public static Integer getScreenDensityDpi() {
        // Lazy initialization
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            ((WindowManager) JZBJApplication.getAppContext().getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.densityDpi;
    }

    /**
     * Get some device related information
     *
     * @return A string including device screen width/height, ppi, and dpi
     */
    public static String getDisplayInfo() {
        // Lazy initialization
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            ((WindowManager) JZBJApplication.getAppContext().getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        }

        StringBuilder sBuilder = new StringBuilder();
        // The format is height*width[ppi:densityDpi][dpi:density][X:xdpi][Y:ydpi], with height
        // before width.
        sBuilder.append(displayMetrics.heightPixels);
        sBuilder.append("*");
        sBuilder.append(displayMetrics.widthPixels);
        sBuilder.append("[ppi:").append(displayMetrics.densityDpi);
        sBuilder.append("][dpi:").append(displayMetrics.density);
        sBuilder.append("][X:").append(displayMetrics.xdpi);
        sBuilder.append("][Y:").append(displayMetrics.ydpi).append("]");

        return sBuilder.toString();
    }

    /**
     * Get screen width
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * Convert from physical pixels to density-independent pixels
     *
     * @param pxValue A physical screen pixel unit
     * @return A density-independent pixel unit
     */
    public static int pxToDp(Context context, float pxValue) {
        if (scale == 0) {
            scale = context.getResources().getDisplayMetrics().density;
        }
        // Rounds non-negative values to nearest: 28px at density 2.75 is 10.18 + 0.5, giving 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static float pxToDpSystem(float pxValue) {
        // The result is not rounded, unlike pxToDp.
        return pxValue / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToSp(float pxValue) {
        // scaledDensity includes the user's font scale, so the result changes with the font size
        // setting.
        return pxValue / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /**
     * Convert sp to pix
     */
    public static int spToPx(float spValue) {
        return (int) (spValue * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Throwing here also stops an instance being created through reflection.
     */
    private DisplayUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

}
