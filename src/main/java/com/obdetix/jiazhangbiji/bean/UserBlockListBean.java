package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of app_v1/user/blist: one page of the users the user has blocked.
 */
public class UserBlockListBean implements Serializable {

    private int currentPage;
    private int totalPages;
    private List<BeanUserInfo> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<BeanUserInfo> getData() {
        return data;
    }
}
