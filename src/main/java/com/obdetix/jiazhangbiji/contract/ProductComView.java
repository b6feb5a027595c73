package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.ProductComListBean;

/**
 * Product reviews list contract: one page with its refresh flag, the end of a load, and a failed
 * load.
 */
public interface ProductComView extends BaseView {

    void onCommentsLoaded(ProductComListBean bean, boolean isRefresh);

    void onRefreshComplete();

    void onEmptyData();
}
