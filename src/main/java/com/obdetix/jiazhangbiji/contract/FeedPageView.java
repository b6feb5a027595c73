/*
 * View contract that passes a BeanFeed page together with the boolean b.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanFeed;

public interface FeedPageView extends BaseView {

    void showFeedPage(BeanFeed beanFeed, boolean b);

}
