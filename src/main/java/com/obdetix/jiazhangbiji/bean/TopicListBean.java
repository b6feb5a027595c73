/*
 * One category of topics: its name, its list of topics and a selection flag. Unlike most beans
 * here it is not Serializable, and isSelected stays false until setSelected is called.
 */
package com.obdetix.jiazhangbiji.bean;

import java.util.List;

public class TopicListBean {

    private List<BeanTopicInfo> topics;
    private String cateName;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTopics(List<BeanTopicInfo> topics) {
        this.topics = topics;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public List<BeanTopicInfo> getTopics() {
        return topics;
    }

    public String getCateName() {
        return cateName;
    }
}
