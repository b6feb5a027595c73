/*
 * View contract that shows a single feed, or feeds with a refresh flag, and ends a refresh.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanFeed;

public interface FeedView extends BaseView {

    void showFeed(BeanFeed bean);

    void showFeeds(BeanFeed bean, boolean refresh);

    void finishRefresh();

}
