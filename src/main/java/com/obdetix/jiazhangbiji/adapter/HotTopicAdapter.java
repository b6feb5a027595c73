/*
 * Binds each topic bean into an item_hot_topic row of a quick adapter list. The topic picture is
 * loaded through GlideImageUtils into the rounded background image, and the title, description and
 * follower count go into their text views. The kept context serves both image loading and resource
 * lookup.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import org.jetbrains.annotations.NotNull;

public class HotTopicAdapter extends BaseQuickAdapter<BeanTopicInfo, BaseViewHolder> {

    private Context context;

    public HotTopicAdapter(Context context) {
        super(R.layout.item_hot_topic);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanTopicInfo item) {
        RoundedImageView imageView = helper.getView(R.id.item_hot_topic_bg);
        GlideImageUtils.loadThumbnailImage(context, item.getTopicPicUrl(), imageView, 10, 345);
        helper.setText(R.id.item_hot_topic_title, item.getTitle());
        helper.setText(R.id.item_hot_topic_desc, item.getTopicDesc());
        // The follower count fills the placeholder of the topic_follower_count format string.
        helper.setText(R.id.item_hot_topic_count, String.format(context.getResources().getString(R.string.topic_follower_count), (item.getFollowerCount())));
    }

}
