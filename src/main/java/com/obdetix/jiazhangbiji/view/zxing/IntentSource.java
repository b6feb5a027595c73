package com.obdetix.jiazhangbiji.view.zxing;

/**
 * How the scanner was opened.
 */
public enum IntentSource {

    NATIVE_APP_INTENT,
    ZXING_LINK,
    NONE

}
