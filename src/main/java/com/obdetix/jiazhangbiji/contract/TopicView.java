/*
 * View contract that passes a BeanTopic with a refresh flag, plus a call that ends the refresh.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanTopic;

public interface TopicView extends BaseView {

    void showTopic(BeanTopic bean, boolean refresh);

    /**
     * 完成刷新
     */
    void finishRefresh();
}
