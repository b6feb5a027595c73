package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted when a clock-in type was deleted; signType is the type to show next ("0" for all).
 */
public class DeletePunchEventBus implements Serializable {

    private String signType;

    public DeletePunchEventBus(String signType) {
        this.signType = signType;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
