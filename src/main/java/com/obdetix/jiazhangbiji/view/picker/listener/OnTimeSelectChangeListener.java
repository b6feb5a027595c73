package com.obdetix.jiazhangbiji.view.picker.listener;

import java.util.Date;

/**
 * Told the date each time a wheel of the time picker settles.
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
