/*
 * View contract that passes a BeanSearch result with a refresh flag, plus a separate finish call.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanSearch;

public interface SearchView extends BaseView {

    void showSearchResult(BeanSearch bean, boolean refresh);

    /**
     * 完成加载
     */
    void finishLoading();
}
