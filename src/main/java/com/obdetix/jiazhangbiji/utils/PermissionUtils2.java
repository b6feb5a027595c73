/*
 * Static helpers for permission and intent work in activities and fragments. They check granted
 * permissions, request only the missing ones, hand the camera-and-storage flow to
 * PermissionRequester, pick an image and open the app's system settings page. Request methods
 * check first and return true only when nothing needed asking. Otherwise they start an
 * asynchronous request, and the answer reaches the caller's own permission callback under the
 * given request code.
 */
package com.obdetix.jiazhangbiji.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionUtils2 {
    public static final int REQUEST_CODE_CAMERA = 123;
    /**
     * Equal to PermissionRequester's request code.
     */
    public static final int REQUEST_CODE_STORAGE = 124;

    public static final int REQUEST_CODE_PICK_IMAGE = 1012;

    public static final String SP_KEY_SD_PERMISSION = "sp_sd_permission";

    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    public static void pickImage(Activity activity, int requestCode){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the system details screen for this app, addressed by a package: URI built from the
     * activity's package name.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return checkPermissions(context, permissions);
    }

    /**
     * Below API 23 returns true at once. Otherwise && short-circuits, so once one permission is
     * missing no further checks run. An empty argument list returns true.
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // api version < 23，在安装的时候已经获得了权限
            return true;
        }

        boolean result = true;
        for (String permission : permissions) {
            result = result && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }

    /**
     * Below API 23 the requester is never called and true is returned. Otherwise a false result
     * means a request was started, and the toast is shown alongside the system prompt or the
     * rationale dialog.
     */
    public static boolean ensureStoragePermissions(Activity activity) {
        PermissionRequester permissionRequester =
                new PermissionRequester(activity);
        boolean canGivePermissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissionRequester.requestStoragePermissions();
        if (!canGivePermissions) {
            ToastUtils.showAppToast("家长笔记需要您授权使用相机、读写手机存储，" +
                    "才可以继续使用功能。");
        }
        return canGivePermissions;
    }

    /**
     * Trace: with wanted = {CAMERA, WRITE_EXTERNAL_STORAGE} and only the camera granted, just the
     * storage permission is requested, under requestCode, and false is returned.
     */
    public static boolean requestMissingPermissions(Activity activity, int requestCode, String... wanted) {
        ArrayList<String> missing = new ArrayList<>(wanted.length);
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        boolean granted = missing.isEmpty();
        if (!granted) {
            String[] missingArray = new String[missing.size()];
            for (int i = 0; i < missingArray.length; i++) {
                missingArray[i] = missing.get(i);
            }
            ActivityCompat.requestPermissions(activity, missingArray, requestCode);
        }
        return granted;
    }

    /**
     * The fragment's activity is used for the checks, so the fragment must be attached. Below API
     * 23, missing permissions are not requested but false is still returned, so no answer will
     * follow.
     */
    public static boolean requestFragmentPermissions(Fragment fragment, String[] permissions, int requestId) {
        boolean granted;
        ArrayList<String> missing = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        granted = missing.isEmpty();
        if (!granted) {
            String[] missingArray = new String[missing.size()];
            for (int i = 0; i < missingArray.length; i++) {
                missingArray[i] = missing.get(i);
            }
            if (Build.VERSION.SDK_INT >= 23) {
                fragment.requestPermissions(missingArray, requestId);
            }
        }
        return granted;
    }

    /**
     * Two-outcome listener for a permission answer.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
