package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of app_v1/home/signMenu: the clock-in categories of a user.
 */
public class PushClockCateBean implements Serializable {

    private ArrayList<PushClockCateItemBean> signData;

    public ArrayList<PushClockCateItemBean> getSignData() {
        return signData;
    }

    public void setSignData(ArrayList<PushClockCateItemBean> signData) {
        this.signData = signData;
    }
}
