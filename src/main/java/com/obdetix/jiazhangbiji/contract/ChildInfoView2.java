package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;

/**
 * Contract for editing one child: the saved child, and the loaded child to edit.
 */
public interface ChildInfoView2 extends BaseView {

    void onChildInfoAdded(BeanChildInfo childInfo);

    void onChildInfoUpdated(BeanChildInfo childInfo);

    void showLoading();

    void hideLoading();
}
