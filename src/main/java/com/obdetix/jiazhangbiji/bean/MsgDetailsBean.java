/*
 * Carries one page of message items along with paging totals. currentPage, totalNums and
 * totalPages are stored as given and never checked against each other or against the list sizes.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class MsgDetailsBean implements Serializable {

    private int currentPage;
    private int totalNums;
    private int totalPages;
    /**
     * Both lists hold MsgDetailsItemBean. Java serialization of this bean succeeds only if the
     * concrete List implementation that was set is itself Serializable.
     */
    private List<MsgDetailsItemBean> data;
    private List<MsgDetailsItemBean> newData;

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

    public List<MsgDetailsItemBean> getData() {
        return data;
    }

    public void setData(List<MsgDetailsItemBean> data) {
        this.data = data;
    }

    public List<MsgDetailsItemBean> getNewData() {
        return newData;
    }

    public void setNewData(List<MsgDetailsItemBean> newData) {
        this.newData = newData;
    }

}
