/*
 * Holds one page of a mixed search result: paging counters plus separate lists for topics, users,
 * products and feed entries. Each accessor stores or returns its field unchanged. Nothing here
 * ties totalPages to totalNums or checks currentPage against totalPages.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanSearch implements Serializable {

    /**
     * The paging ints default to 0 when unset, so an unset instance looks like an empty result
     * with zero pages.
     */
    private int currentPage;
    private int totalNums;
    private int totalPages;
    /**
     * Each result list stays null until set, and getters return the held list without copying; a
     * list never assigned reads back as null, not as an empty list.
     */
    private List<BeanTopicInfo> topicResult;
    private List<BeanUserInfo> userResult;
    private List<BeanSearchProduct> productResult;
    private List<BeanFeedData> feedResult;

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

    public List<BeanTopicInfo> getTopicResult() {
        return topicResult;
    }

    public void setTopicResult(List<BeanTopicInfo> topicResult) {
        this.topicResult = topicResult;
    }

    public List<BeanUserInfo> getUserResult() {
        return userResult;
    }

    public void setUserResult(List<BeanUserInfo> userResult) {
        this.userResult = userResult;
    }

    public List<BeanSearchProduct> getProductResult() {
        return productResult;
    }

    public void setProductResult(List<BeanSearchProduct> productResult) {
        this.productResult = productResult;
    }

    public List<BeanFeedData> getFeedResult() {
        return feedResult;
    }

    public void setFeedResult(List<BeanFeedData> feedResult) {
        this.feedResult = feedResult;
    }
}
