/*
 * Binds each topic bean's title into the item_topic_blue row layout through BaseQuickAdapter's
 * convert callback. Rows can be created empty or from an initial list.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class BlueTopicAdapter extends BaseQuickAdapter<BeanTopicInfo, BaseViewHolder> {
    private Context context;

    public BlueTopicAdapter(Context context) {
        super(R.layout.item_topic_blue);
        this.context = context;
    }

    /**
     * Hands the list to BaseQuickAdapter at construction, so rows appear without a later setList
     * call.
     */
    public BlueTopicAdapter(Context context, ArrayList<BeanTopicInfo> info) {
        super(R.layout.item_topic_blue, info);
        this.context = context;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BeanTopicInfo beanTopicInfo) {
        baseViewHolder.setText(R.id.item_topic_tv,beanTopicInfo.getTitle());
        ImageView imageView = baseViewHolder.getView(R.id.item_topic_iv);
    }
}
