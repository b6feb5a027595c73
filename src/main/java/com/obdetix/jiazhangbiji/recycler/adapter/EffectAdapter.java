/*
 * Binds each ButtonItem to the item_effect_button row; the selected look comes from the item
 * itself, not from a position kept by the adapter.
 */
package com.obdetix.jiazhangbiji.recycler.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.multimedia.model.ButtonItem;

import org.jetbrains.annotations.NotNull;

/**
 * Buttons of the effect panel: icon and title, drawn selected when the item is.
 */
public class EffectAdapter extends BaseQuickAdapter<ButtonItem, BaseViewHolder> {

    public EffectAdapter() {
        super(R.layout.item_effect_button);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ButtonItem item) {
        helper.setImageResource(R.id.iv_effect_icon, item.getIcon());
        helper.setText(R.id.tv_effect_title, item.getTitle());
        // Because selection lives in the items, a row shows a changed isSelected only after the
        // adapter is notified and rebinds it.
        helper.itemView.setSelected(item.isSelected());
    }
}
