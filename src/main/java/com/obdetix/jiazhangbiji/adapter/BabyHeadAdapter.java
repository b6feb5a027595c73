package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

/**
 * The children strip of the mine page header: avatar and nickname of each child. With a single
 * child there is room for the age as well.
 */
public class BabyHeadAdapter extends BaseQuickAdapter<BeanChildInfo, BaseViewHolder> {

    private final Context context;
    private final int childCount;

    public BabyHeadAdapter(Context context, int childCount) {
        super(R.layout.item_baby_head);
        this.context = context;
        this.childCount = childCount;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BeanChildInfo item) {
        GlideImageUtils.loadThumbnailUserHead(context, item.getChildHeadImg(), holder.getView(R.id.iv_baby_head), 40);
        holder.setText(R.id.tv_baby_name, item.getChildNick());
        holder.setText(R.id.tv_baby_age, item.getShowAge());
        holder.setGone(R.id.tv_baby_age, childCount != 1);
    }
}
