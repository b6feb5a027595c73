// Stand-in for RongCloud IM kit's status bar helper (io.rong.imkit.utils.StatusBarUtil), which is not served.
package io.rong.imkit.utils;

import android.app.Activity;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
