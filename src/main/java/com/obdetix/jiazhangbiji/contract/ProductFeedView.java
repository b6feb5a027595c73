/*
 * View contract that passes a ProductFeedBean together with a refresh flag.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.ProductFeedBean;

public interface ProductFeedView extends BaseView {

    void showProductFeed(ProductFeedBean beans, boolean refresh);

}
