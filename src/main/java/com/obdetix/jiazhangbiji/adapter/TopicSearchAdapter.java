/*
 * Shows topic search results as item_search_topic rows, each with the topic title and its icon.
 * The icon is loaded through GlideImageUtils with 21 and bg_add_topic_selected passed as options.
 * No click handling is set in this class.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 搜索话题列表适配器
 */

public class TopicSearchAdapter extends BaseQuickAdapter<BeanTopicInfo,BaseViewHolder> {
    /**
     * Used only for loading the icon.
     */
    private Context context;

    public TopicSearchAdapter(Context context) {
        super(R.layout.item_search_topic);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanTopicInfo item) {
        helper.setText(R.id.item_topic_tv,item.getTitle());
        GlideImageUtils.loadThumbnailImageWithOptions(context,item.getIconUrl(),(ImageView) helper.getView(R.id.item_topic_iv),21,R.drawable.bg_add_topic_selected);
    }
}
