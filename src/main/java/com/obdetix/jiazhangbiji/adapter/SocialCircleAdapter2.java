/*
 * Binds each social circle's name into a row of the item_note_social_blue layout. The list is
 * supplied once at construction. Taps on the row's delete view are sent to the adapter's
 * child-click listener.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.SocialCircleBean;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class SocialCircleAdapter2 extends BaseQuickAdapter<SocialCircleBean, BaseViewHolder> {

    private boolean deletable = false;

    private Context context;

    public SocialCircleAdapter2(Context context, ArrayList<SocialCircleBean> info, boolean deletable) {
        super(R.layout.item_note_social_blue, info);
        this.context = context;
        this.deletable = deletable;

        // Registered regardless of the deletable value, so the host receives delete clicks in
        // either case.
        this.addChildClickViewIds(R.id.item_social_del);
    }


    /**
     * 设置是否可删除
     */
    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, SocialCircleBean socialCircleBean) {
        TextView textView = baseViewHolder.getView(R.id.item_social_tv);
        // Only the circle name is bound here.
        textView.setText(socialCircleBean.getCircleName());
    }


}
