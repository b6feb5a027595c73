/*
 * Holds one page of a book search: the books in list, the number of that page, and the page count.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of books of a book search.
 */
public class SearchBookBean implements Serializable {

    private ArrayList<BookDataBean> list;
    /**
     * Both page numbers default to 0 when unset, and nothing here compares them or checks their
     * range.
     */
    private int currentPage;
    private int totalPage;

    public ArrayList<BookDataBean> getList() {
        return list;
    }

    public void setList(ArrayList<BookDataBean> list) {
        this.list = list;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
