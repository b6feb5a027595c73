/*
 * One page of a paged review feed: the page index, the total page and item counts, and that page's
 * ProductLongReviews entries.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class ProductFeedBean implements Serializable {

    private int currentPage;
    private int totalPages;
    private int totalNums;
    /**
     * Stored as given. Nothing checks currentPage against totalPages or data's size against
     * totalNums, and data is null until set.
     */
    private List<ProductLongReviews> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalNums() {
        return totalNums;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    public List<ProductLongReviews> getData() {
        return data;
    }

    public void setData(List<ProductLongReviews> data) {
        this.data = data;
    }
}
