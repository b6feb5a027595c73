/*
 * Static helpers report network state, build and OS details, the phone number, screen size and
 * status bar height. Phone number, OS release and screen size are kept in static fields that are
 * filled lazily: each getter calls its cache method only while its field is empty or zero, then
 * returns the stored value for the rest of the process. Network state, Android ID, model and
 * status bar height are read fresh on every call.
 */
package com.obdetix.jiazhangbiji.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils2 {

    private static final String TAG = "DeviceUtil";

    /**
     * Written together with phoneNumber by cacheDeviceInfo.
     */
    private static String deviceId;
    private static String phoneNumber;
    private static String osRelease;
    /**
     * Zero means not yet measured; cacheScreenSize sets width and height together.
     */
    private static int screenWidth;
    private static int screenHeight;

    /**
     * Returns false when there is no connectivity service or no active network, and otherwise
     * reports whether the active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getOsRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Reads through the cache, and the trimmed value is written back, so later calls return the
     * shortened number.
     */
    public static String getPhoneNumber(Context context) {
        if (TextUtils.isEmpty(phoneNumber)) {
            cacheDeviceInfo(context);
        }
        // Still empty after caching, because the line number is unavailable or the read failed:
        // returned as is, null or empty.
        if (TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        // Keeps only the last 11 characters. For example, "+8612345678901" has 14 characters,
        // substring(3) gives "12345678901", and a prefix such as a country code is dropped.
        if (phoneNumber.length() > 11) {
            phoneNumber = phoneNumber.substring(phoneNumber.length() - 11);
        }
        return phoneNumber;
    }

    /**
     * Returns the active network's type name, or "unknown" when there is no active network.
     */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        return info != null ? info.getTypeName() : "unknown";
    }

    /**
     * Filled on the first call and then served from the static field.
     */
    public static String getCachedRelease(Context context) {
        if (TextUtils.isEmpty(osRelease)) {
            cacheRelease(context);
        }
        return osRelease;
    }

    private static void cacheRelease(Context context) {
        try {
            osRelease = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Measured once per process. Later calls return the first reading, so a rotation after that
     * first call does not change the result.
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            cacheScreenSize(context);
        }
        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            cacheScreenSize(context);
        }
        return screenWidth;
    }

    /**
     * Loads the internal R$dimen class by reflection and reads its status_bar_height field as a
     * resource id. The id is converted to pixels for this context's density. Any failure on that
     * path, such as a missing class or field, yields 0.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> classz;
        int statusBarHeightResId = 0;
        try {
            classz = Class.forName("com.android.internal.R$dimen");
            Object object = classz.newInstance();
            // The field value passes through its string form to become an int resource id before
            // it is resolved.
            statusBarHeightResId = Integer.parseInt(classz.getField("status_bar_height").get(object).toString());
            return context.getResources().getDimensionPixelSize(statusBarHeightResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Any exception, such as a SecurityException when the phone-state permission is not held, is
     * printed and leaves both fields unchanged. getPhoneNumber then retries on its next call.
     */
    private static void cacheDeviceInfo(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
            phoneNumber = tm.getLine1Number();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills both cached dimensions from the default display's current metrics in one read.
     */
    private static void cacheScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }
}
