/*
 * Paging view contract: current and total page, load-more finished, and no more data.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

public interface PagingView extends BaseView {
    void showPage(int page, int totalPage);

    void finishLoadMore();

    void showNoMoreData();

}
