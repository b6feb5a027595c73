package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user's followers (getFollowedList). Same rows and paging as FollowListBean,
 * snake_case paging names included.
 */
public class FanListBean implements Serializable {

    private int current_page;
    private int total_page;
    private List<FollowListItemBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<FollowListItemBean> getData() {
        return data;
    }
}
