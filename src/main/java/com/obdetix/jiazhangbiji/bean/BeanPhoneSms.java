/*
 * Serializable holder for a single expTime string, read and written through one getter and one
 * setter.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanPhoneSms implements Serializable {

    String expTime;

    public String getExpTime() {
        return expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }
}
