// Stand-in for wildma PictureSelector's com.wildma.pictureselector.PermissionUtils (library not served):
// checks permissions and asks for the missing ones.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /** True when all are granted; otherwise asks the activity for the missing ones and returns false. */
    public static boolean checkPermissionFirst(Context context, int requestCode, String[] permission) {
        List<String> missing = new ArrayList<>();
        for (String p : permission) {
            if (ActivityCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), requestCode);
        return false;
    }
}
