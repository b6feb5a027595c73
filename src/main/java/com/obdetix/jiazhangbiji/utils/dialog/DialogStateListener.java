/*
 * Callbacks for a dialog's positive, negative and neutral buttons and for its dismissal.
 */
package com.obdetix.jiazhangbiji.utils.dialog;

public interface DialogStateListener {
    void onPositive();
    void onNegative();
    void onNeutral();
    void onDismiss();
}
