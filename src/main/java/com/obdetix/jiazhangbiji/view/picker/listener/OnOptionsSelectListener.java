package com.obdetix.jiazhangbiji.view.picker.listener;

import android.view.View;

/**
 * Told the three picked indices when the options picker is confirmed.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
