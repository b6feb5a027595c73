package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One key of the product letter keyboard; a disabled key has no products.
 */
public class ProductKeyboardBean implements Serializable {

    private String keyName;
    private boolean stateEnabled;

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public boolean getStateEnabled() {
        return stateEnabled;
    }

    public void setStateEnabled(boolean stateEnabled) {
        this.stateEnabled = stateEnabled;
    }
}
