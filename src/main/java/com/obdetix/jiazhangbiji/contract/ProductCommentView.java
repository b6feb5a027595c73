/*
 * View contract that passes product comments with a refresh flag for each delivered page.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.ProductComListBean;

public interface ProductCommentView extends BaseView {

    void showProductComments(ProductComListBean comListBean, boolean refresh);
}
