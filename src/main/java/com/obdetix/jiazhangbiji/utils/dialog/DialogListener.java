/*
 * Callback pair for a dialog's positive and negative choices.
 */
package com.obdetix.jiazhangbiji.utils.dialog;

public interface DialogListener {
    void onPositive();
    void onNegative();
}
