package com.obdetix.jiazhangbiji.multimedia.ui.contract.presenter;

import com.obdetix.jiazhangbiji.multimedia.ui.contract.FilterContract;
import com.qiniu.bytedanceplugin.ByteDancePlugin;
import com.qiniu.bytedanceplugin.model.FilterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists "正常" (no filter) first, then the effect plugin's filters. The list is built once.
 */
public class FilterPresenterImpl implements FilterContract.FilterPresenter {

    private final List<FilterModel> items = new ArrayList<>();

    @Override
    public List<FilterModel> getFilterItems() {
        if (items.isEmpty()) {
            items.add(new FilterModel().setDisplayName("正常"));
            items.addAll(ByteDancePlugin.getFilterList());
        }
        return items;
    }
}
