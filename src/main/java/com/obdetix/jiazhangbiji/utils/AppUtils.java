/*
 * Static helpers that read facts about this app's own package through the PackageManager and
 * handle its notification permission. getVersionName and getVersionCode share getPackageInfo. It
 * turns a failed lookup into null, so each of them falls back to "" or 0 instead of throwing.
 */
package com.obdetix.jiazhangbiji.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.obdetix.jiazhangbiji.app.JZBJApplication;

/**
 * The app's package facts (version) and its notification permission.
 */
public class AppUtils {

    public static Application getApplication() {
        return (Application) JZBJApplication.getAppContext();
    }

    /**
     * versionName from the manifest, or "" when the package can't be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * versionCode from the manifest, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-wide switch only; on Android 8 and later a single channel can still be
        // off while this is true.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // From Android 8 the public action and extra name the package; older releases get the
        // action as a literal string plus app_package and app_uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // Needed because the context may be the application rather than an activity, and starting
        // an activity from a non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
