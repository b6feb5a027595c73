/*
 * View contract with separate callbacks for a child list and for having no children.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;

import java.util.List;

public interface ChildInfoView extends BaseView {

    void showChildren(List<BeanChildInfo> childInfoList);

    void showEmptyChildren();

}
