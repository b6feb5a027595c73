/*
 * Holds one page of user search results: the currentPage, totalNums and totalPages counters plus
 * the data list of BeanUserInfo. No logic links the counters to the list size.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanSearchUser  implements Serializable {

    private int currentPage;
    private int totalNums;
    private int totalPages;
    /**
     * data is null until setData is called, and the getter returns that same list reference.
     */
    private List<BeanUserInfo> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalNums() {
        return totalNums;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<BeanUserInfo> getData() {
        return data;
    }

    public void setData(List<BeanUserInfo> data) {
        this.data = data;
    }
}
