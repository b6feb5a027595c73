/*
 * Holds one page of topic-square notes: the paging counters currentPage, totalNums and totalPages,
 * together with that page's BeanTopicDataInfo items. Because it is Serializable, the list's
 * elements must also be serializable for Java serialization to succeed.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 话题广场-笔记列表
 */
public class BeanTopicNotes implements Serializable {

    private int currentPage;
    private int totalNums;
    private int totalPages;
    /**
     * Stays null until setData is called, so check it before iterating.
     */
    private List<BeanTopicDataInfo> data;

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

    public List<BeanTopicDataInfo> getData() {
        return data;
    }

    public void setData(List<BeanTopicDataInfo> data) {
        this.data = data;
    }

}
