/*
 * View contract that receives one BeanSearchData through its only callback.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanSearchData;

public interface SearchDataView extends BaseView {

    void showSearchData(BeanSearchData bean);

}
