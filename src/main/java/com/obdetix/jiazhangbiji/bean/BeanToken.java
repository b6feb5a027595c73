package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The reply of the login, register, refresh and logout endpoints: the application token the
 * callers store with PreferenceHelper.saveToken.
 */
public class BeanToken implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
