package com.obdetix.jiazhangbiji.view.wheel.listener;

/**
 * Told the index a WheelView settled on after a scroll.
 */
public interface WheelItemSelectedListener {
    void onItemSelected(int index);
}
