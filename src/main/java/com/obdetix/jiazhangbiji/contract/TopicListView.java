/*
 * View contract for topic lists fed from three bean types: a TopicListBean list, a
 * BeanSearchTopicList search result and a BeanTopicList page, plus show and hide loading calls.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanSearchTopicList;
import com.obdetix.jiazhangbiji.bean.BeanTopicList;
import com.obdetix.jiazhangbiji.bean.TopicListBean;

import java.util.List;

/**
 * @classNmme TopicListView.java
 * @Description 话题列表接口
 */
public interface TopicListView extends BaseView {

    void showTopicList(List<TopicListBean> topicList);
    void showSearchTopicList(BeanSearchTopicList searchTopicList);
    void showLoading();
    void hideLoading();
    void showTopicPage(BeanTopicList beanTopic);

}
