package com.obdetix.jiazhangbiji.view.wheel.listener;

/**
 * Told the three wheel indices whenever one of the option wheels settles on a new item.
 */
public interface OptionsSelectListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
