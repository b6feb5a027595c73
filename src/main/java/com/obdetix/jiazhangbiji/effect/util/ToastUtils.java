package com.obdetix.jiazhangbiji.effect.util;

import android.widget.Toast;

import com.obdetix.jiazhangbiji.utils.AppUtils;

/**
 * Short toasts of the effect panels, shown with the application context.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(AppUtils.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }
}
