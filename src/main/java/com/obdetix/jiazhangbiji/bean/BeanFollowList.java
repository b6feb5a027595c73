/*
 * Holds one page of BeanFollowInfo entries with its paging counters, in a serializable bean whose
 * accessors neither copy nor check anything.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanFollowList implements Serializable {
    /**
     * The three counters are stored as given and are not derived from data. For instance,
     * total_page 3 with current_page 5 is accepted, and data.size() need not match total_num.
     */
    private int total_num;
    private int current_page;
    private int total_page;
    private List<BeanFollowInfo> data;

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<BeanFollowInfo> getData() {
        return data;
    }

    public void setData(List<BeanFollowInfo> data) {
        this.data = data;
    }

}
