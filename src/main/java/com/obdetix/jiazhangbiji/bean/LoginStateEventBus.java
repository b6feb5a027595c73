/*
 * Carries a login state int that is -1 until set; the setter returns this, so construction and
 * setting can chain.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class LoginStateEventBus implements Serializable {
    private int loginState = -1;

    public int getLoginState() {
        return this.loginState;
    }

    public LoginStateEventBus setLoginState(int loginState) {
        this.loginState = loginState;
        return this;
    }
}
