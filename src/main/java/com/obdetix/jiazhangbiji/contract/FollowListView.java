package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanFollowList;

/**
 * Follow-list contract: one page of followed users, and the loading states.
 */
public interface FollowListView extends BaseView {

    void onFollowListLoaded(BeanFollowList data);

    void showLoading();

    void hideLoading();
}
