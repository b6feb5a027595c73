/*
 * View contract that receives a list of strings in one call.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

import java.util.List;

public interface StringListView extends BaseView {
    public void showStringList(List<String> list);

}
