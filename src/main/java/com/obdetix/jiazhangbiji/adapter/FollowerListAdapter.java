/*
 * Lists followers, binding each one's avatar thumbnail (size argument 40) and nickname into a row.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanFollowInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import org.jetbrains.annotations.NotNull;

public class FollowerListAdapter extends BaseQuickAdapter<BeanFollowInfo, BaseViewHolder> {

    private Context context;

    public FollowerListAdapter(Context context) {
        super(R.layout.item_follower_list);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanFollowInfo item) {
        ImageView ivHead = helper.getView(R.id.item_follower_iv);
        // Called on every bind, so a recycled row always gets the current follower's avatar.
        GlideImageUtils.loadThumbnailUserHead(context, item.getUserHeadImg(), ivHead, 40);
        helper.setText(R.id.item_follower_tv, item.getUserNick());
    }
}
