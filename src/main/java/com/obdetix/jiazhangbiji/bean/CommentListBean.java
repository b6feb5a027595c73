/*
 * Holds one page of comments: the currentPage, totalNums and totalPages counters plus that page's
 * CommentBean items, with plain accessors only.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class CommentListBean implements Serializable {

    private int currentPage;
    private int totalNums;
    private int totalPages;

    /**
     * Null until setData is called. Each element may itself carry nested replies.
     */
    private List<CommentBean> data;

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

    public List<CommentBean> getData() {
        return data;
    }

    public void setData(List<CommentBean> data) {
        this.data = data;
    }
}
