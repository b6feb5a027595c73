package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The reply of activitySelectedList, handed on to ActSelectView as it is: the featured activities.
 */
public class ActSelectBean implements Serializable {

    private List<ActSelectItemBean> list;

    public List<ActSelectItemBean> getList() {
        return list;
    }
}
