package com.obdetix.jiazhangbiji.view.popup.callback;

/**
 * Receives one value from a popup.
 */
public interface ValueCallback2 {
    void accept(Object o);
}
