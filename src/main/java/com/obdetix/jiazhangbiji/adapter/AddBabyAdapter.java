/*
 * Binds each child record into one row of the add-baby list. It loads the avatar thumbnail and
 * shows the nickname, plus the age followed by the 岁 suffix. Gender 1 gets the blue text colour
 * and the man background, and any other value gets the pink colour and the woman background. The
 * row's left spacer is hidden only at position 0. Its right spacer is hidden only at position
 * lastPosition - 1. lastPosition is fixed in the constructor and never updated here, so it should
 * equal the size of the list that is shown.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import k.b.a.d_2;

public class AddBabyAdapter extends BaseQuickAdapter<BeanChildInfo, BaseViewHolder> {
    private Context context;
    /**
     * Count of rows used to find the last row; see the right-spacer rule in convert.
     */
    private int lastPosition;
    public AddBabyAdapter(Context context, int lastPosition) {
        super(R.layout.item_mine_add_baby);
        this.context = context;
        this.lastPosition = lastPosition;
    }

    @Override
    protected void convert(@d_2 BaseViewHolder helper, BeanChildInfo item) {
        GlideImageUtils.loadThumbnailUserHead(context, item.getChildHeadImg(),
                (ImageView) helper.getView(R.id.riv_add_baby_avatar),
                30);
        ((TextView)helper.getView(R.id.tv_add_baby_nick_name)).setTextColor(
                item.getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) :
                        context.getResources().getColor(R.color.c_ff4f7b));
        ((TextView)helper.getView(R.id.tv_add_baby_gender)).setTextColor(
                item.getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) :
                        context.getResources().getColor(R.color.c_ff4f7b));
        helper.setText(R.id.tv_add_baby_nick_name,item.getChildNick());
        helper.setText(R.id.tv_add_baby_gender,item.getChildAge()+"岁");
        helper.getView(R.id.cl_add_baby_item).setBackgroundResource(
                item.getGender() == 1 ? R.drawable.bg_add_baby_item_man : R.drawable.bg_add_baby_item_woman
        );
        helper.getView(R.id.space_left).setVisibility(
                helper.getPosition() == 0 ? View.GONE : View.VISIBLE);
        // With lastPosition 4, the row at position 3 hides its right spacer and positions 0 to 2
        // keep theirs. If lastPosition is 0, no row matches, so every row keeps its right spacer.
        helper.getView(R.id.space_right).setVisibility(
                helper.getPosition() == (lastPosition - 1) ? View.GONE : View.VISIBLE
        );
    }
}
