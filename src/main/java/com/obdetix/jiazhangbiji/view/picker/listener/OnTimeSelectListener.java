package com.obdetix.jiazhangbiji.view.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the picked date when the time picker is confirmed; v is the view the picker was shown for.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
