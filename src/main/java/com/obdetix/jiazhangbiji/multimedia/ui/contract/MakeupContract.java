package com.obdetix.jiazhangbiji.multimedia.ui.contract;

import com.obdetix.jiazhangbiji.multimedia.model.ButtonItem;

import java.util.List;

/**
 * Makeup panel: the presenter lists the options of one makeup type.
 */
public interface MakeupContract {

    interface MakeupView {
    }

    interface MakeupPresenter {
        List<ButtonItem> getOptionItems(int type);
    }
}
