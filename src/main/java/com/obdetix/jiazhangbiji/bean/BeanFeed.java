/*
 * Holds one feed response: a list of feed items, header banners, recommended topics, one jump
 * target and three paging numbers. Each field is set and read through plain accessors with no
 * checks, so a list never set is null rather than empty.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanFeed implements Serializable {
    //list
    private List<BeanFeedData> data;

    //头部banner详情
    private List<BeanBannerInfo> bannerInfo;

    //话题推荐
    private List<BeanTopicInfo> topicRecommend;

    //跳转info
    private HomeJumpInfo jumpInfo;

    /**
     * currentPage, totalPages and totalNums are stored as given and never checked against each
     * other or against the size of data.
     */
    private int currentPage;

    private int totalPages;

    private int totalNums;

    public List<BeanBannerInfo> getBannerInfo() {
        return bannerInfo;
    }

    public List<BeanTopicInfo> getTopicRecommend() {
        return topicRecommend;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Returns null until setData is called, so callers must handle null as well as an empty list.
     */
    public List<BeanFeedData> getData() {
        return data;
    }

    public HomeJumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public int getTotalNums() {
        return totalNums;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setBannerInfo(List<BeanBannerInfo> bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public void setTopicRecommend(List<BeanTopicInfo> topicRecommend) {
        this.topicRecommend = topicRecommend;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<BeanFeedData> data) {
        this.data = data;
    }

    public void setJumpInfo(HomeJumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
