/*
 * Binds each topic bean's title into the item_topic_grey row layout. The list is supplied once at
 * construction and rendered by BaseQuickAdapter.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class GreyTopicAdapter extends BaseQuickAdapter<BeanTopicInfo, BaseViewHolder> {
    private Context context;

    public GreyTopicAdapter(Context context, ArrayList<BeanTopicInfo> info) {
        super(R.layout.item_topic_grey, info);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BeanTopicInfo beanTopicInfo) {
        // Only the title is bound, so the layout's other views keep whatever the XML defines.
        baseViewHolder.setText(R.id.item_topic_tv,beanTopicInfo.getTitle());
    }
}
