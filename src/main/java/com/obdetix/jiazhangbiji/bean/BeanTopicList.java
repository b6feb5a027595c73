/*
 * Groups topics into three separate lists of BeanTopicInfo (activity, userTopics and recommend),
 * each held and returned by its own accessor pair without copying or merging.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanTopicList implements Serializable {


    /**
     * Each list is null until set, so a caller must check it before iterating.
     */
    private List<BeanTopicInfo> activity;
    private List<BeanTopicInfo> userTopics;
    private List<BeanTopicInfo> recommend;

    public List<BeanTopicInfo> getActivity() {
        return activity;
    }

    public void setActivity(List<BeanTopicInfo> activity) {
        this.activity = activity;
    }

    public List<BeanTopicInfo> getUserTopics() {
        return userTopics;
    }

    public void setUserTopics(List<BeanTopicInfo> userTopics) {
        this.userTopics = userTopics;
    }

    public List<BeanTopicInfo> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<BeanTopicInfo> recommend) {
        this.recommend = recommend;
    }
}
