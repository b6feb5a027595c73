/*
 * Binds a feed row with a single text link that asks the home screen to switch tabs. The owner
 * must call setJumpInfo before the row is bound, because convert reads its show text and its tab
 * id.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.HomeJumpInfo;
import com.obdetix.jiazhangbiji.bean.HomeTabSelectEventBus;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;

public class JumpTabProvider extends BaseItemProvider<BeanFeedData> {

    private HomeJumpInfo jumpInfo;

    @Override
    public int getItemViewType() {
        // Type 20 is the key the multi-type adapter uses to route feed items to this provider.
        return 20;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_jump_tab;
    }

    public void setJumpInfo(HomeJumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanFeedData data) {
        helper.setText(R.id.tv_jump_text, jumpInfo.getShowText());
        // The listener reads the jumpInfo field when tapped, so a later setJumpInfo changes the
        // tab posted by rows already on screen.
        helper.getView(R.id.tv_jump_text).setOnClickListener((View v) -> {
            EventBus.getDefault().post(new HomeTabSelectEventBus(jumpInfo.getTabId()));
        });

    }
}
