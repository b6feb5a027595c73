/*
 * Asks an activity at runtime for camera and storage permissions, with an explanatory dialog first
 * when the system will not show its own rationale. Each request method collects the missing
 * permissions and builds a single message that names them. It then requests them at once, or only
 * after the dialog's positive button is tapped. It returns true only if nothing was missing. The
 * system's answer comes back asynchronously; onRequestPermissionsResult handles answers carrying
 * request code 124 and shows a toast when any was refused.
 */
package com.obdetix.jiazhangbiji.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    /**
     * Same value as PermissionUtils2.REQUEST_CODE_STORAGE, so answers from either path arrive
     * under one code.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 124;

    /**
     * Used for the permission checks, the dialog and the request itself.
     */
    private Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermissionIfMissing(List<String> permissions, String permission) {
        boolean canAdded = true;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            permissions.add(permission);
            canAdded = false;
        }
        return canAdded;
    }

    /**
     * The negative button has no listener, so cancelling just closes the dialog and no request is
     * made.
     */
    private void showRationaleDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * An empty result array counts as not granted.
     */
    private boolean allGranted(int[] grantResults) {
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestStoragePermissions() {
        List<String> requestExplanationMessages = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        if (!addPermissionIfMissing(permissions, Manifest.permission.CAMERA)) {
            requestExplanationMessages.add("相机");
        }
        if (!addPermissionIfMissing(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestExplanationMessages.add("读写手机存储");
        }
        // Only the first missing permission decides between the dialog and a direct request, even
        // when two are missing. When nothing is missing, true is returned and no request is made.
        if (requestExplanationMessages.size() > 0) {
            String message = "家长笔记需要您授权使用" + requestExplanationMessages.get(0);
            for (int i = 1; i < requestExplanationMessages.size() ; i++) {
                message = message + ", " + requestExplanationMessages.get(i);
            }
            message = message + "，才可以继续使用功能。";
            // 先判断有没有可以弹出权限说明的机会
            if (!activity.shouldShowRequestPermissionRationale(permissions.get(0))) {
                // 没有这样的机会，先弹出说明对话框，确认后再申请
                showRationaleDialog(message, (dialog, which) ->
                        activity.requestPermissions(permissions.toArray(new String[permissions.size()]),
                                REQUEST_CODE_PERMISSIONS));
            } else {
                // 直接申请权限
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_PERMISSIONS);
            }
            // False here means a request is pending, not that it was refused.
            return false;
        } else {
            return true;
        }
    }

    /**
     * Other request codes are ignored. On success nothing is shown.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_PERMISSIONS && !allGranted(grantResults)) {
            ToastUtils.showShortToast("some permissions denied");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean requestCameraPermission() {
        List<String> requestExplanationMessages = new ArrayList<>();
        List<String> permissions = new ArrayList<>();
        if (!addPermissionIfMissing(permissions, Manifest.permission.CAMERA)) {
            requestExplanationMessages.add("相机");
        }
        if (requestExplanationMessages.size() > 0) {
            String message = "家长笔记需要您授权使用" + requestExplanationMessages.get(0);
            for (int i = 1; i < requestExplanationMessages.size() ; i++) {
                message = message + ", " + requestExplanationMessages.get(i);
            }
            message = message + "，才可以继续使用功能。";
            // 先判断有没有可以弹出权限说明的机会
            if (!activity.shouldShowRequestPermissionRationale(permissions.get(0))) {
                // 没有这样的机会，先弹出说明对话框，确认后再申请
                showRationaleDialog(message, (dialog, which) ->
                        activity.requestPermissions(permissions.toArray(new String[permissions.size()]),
                                REQUEST_CODE_PERMISSIONS));
            } else {
                // 直接申请权限
                activity.requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_PERMISSIONS);
            }
            return false;
        } else {
            return true;
        }
    }
}
