package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanSearchTopicList;
import com.obdetix.jiazhangbiji.bean.BeanTopicList;

/**
 * Add-topic contract: the recommended topics, the search result, and the loading, network-error
 * and empty states.
 */
public interface AddTopicView extends BaseView {

    void showLoading();

    void hideLoading();

    void showNetworkError();

    void showEmptyView();

    void showRecommendTopics(BeanTopicList list);

    void showSearchResult(BeanSearchTopicList list);
}
