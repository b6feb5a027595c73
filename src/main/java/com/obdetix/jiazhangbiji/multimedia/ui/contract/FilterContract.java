package com.obdetix.jiazhangbiji.multimedia.ui.contract;

import com.qiniu.bytedanceplugin.model.FilterModel;

import java.util.List;

/**
 * Filter panel: the presenter lists the filters to pick from.
 */
public interface FilterContract {

    interface FilterView {
    }

    interface FilterPresenter {
        List<FilterModel> getFilterItems();
    }
}
