package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the users a user follows. The paging fields keep their snake_case names, in the
 * fields and in the accessors, so Kotlin reads them as current_page and total_page.
 */
public class FollowListBean implements Serializable {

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

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public void setData(List<FollowListItemBean> data) {
        this.data = data;
    }
}
