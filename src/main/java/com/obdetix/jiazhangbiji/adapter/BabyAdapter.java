/*
 * Shows children as selectable chips whose background and text colour reflect the selected flag on
 * each BeanChildInfo, with gender choosing the selected style. A click first reports the pending
 * change to OnItemSelectListener and then flips the flag. In single-select mode, choosing a new
 * chip clears every other item and redraws the whole list. Otherwise only the clicked row is
 * restyled in place. readOnly stops a selected chip from being cleared, and clickLocked makes
 * every click a no-op.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import org.jetbrains.annotations.NotNull;

public class BabyAdapter extends BaseQuickAdapter<BeanChildInfo, BaseViewHolder> {

    /**
     * Called from the click handler before the item's selected flag changes, so isSelected()
     * inside a callback still returns the old state.
     */
    public static interface OnItemSelectListener {
        void onItemSelected(BeanChildInfo item);
        void onItemDeselected(BeanChildInfo item);
    }


    private boolean singleSelect; //是否单选  默认是多选 false
    private boolean readOnly;  //是否只能设置为已选择的不能重置
    private boolean clickLocked = false; //是否锁定点击
    private Context context;
    private OnItemSelectListener listener;
    public BabyAdapter(Context context, boolean singleSelect) {
        this(context, singleSelect, false);
    }

    public BabyAdapter(Context context, boolean singleSelect, boolean readOnly) {
        super(R.layout.item_renote_baby);
        this.context = context;
        this.singleSelect = singleSelect;
        this.readOnly = readOnly;

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanChildInfo item) {
        TextView textView = helper.getView(R.id.item_baby_tv);
        LinearLayout llbabyParent = helper.getView(R.id.item_baby_root);

        // The click handler calls listener without a null check, so setListener has to be called
        // before any chip can be clicked.
        llbabyParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLocked) return;

                if (!item.isSelected()) {
                    listener.onItemSelected(item);
                } else {
                    listener.onItemDeselected(item);
                }

                // Single select applies only when choosing an unselected chip. Clicking the
                // already selected chip falls through to the plain toggle below and can deselect
                // it, unless readOnly is set.
                if (singleSelect && !item.isSelected()) {
                    for (BeanChildInfo beanChildInfo : getData()) {
                        beanChildInfo.setSelected(false);
                    }

                    // Every flag was just cleared, so this always sets the clicked item to
                    // selected. notifyDataSetChanged then restyles the rows that were cleared.
                    item.setSelected(!item.isSelected());
                    notifyDataSetChanged();
                    return;
                }

                // In read-only mode a selected item stays selected, although the listener has
                // already been told.
                if (readOnly && item.isSelected()) return;
                // Only this row's captured views are restyled here, and the adapter is not
                // notified, because no other row's state has changed.
                item.setSelected(!item.isSelected());
                updateItemStyle(item, textView, llbabyParent);
            }
        });

        textView.setText(item.getChildNick());

        updateItemStyle(item, textView, llbabyParent);

        GlideImageUtils.loadThumbnailImageWithOptions(context, item.getChildHeadImg(), (ImageView) helper.getView(R.id.item_baby_iv), 20, R.drawable.icon_baby_head);
    }

    /**
     * An unselected chip gets the neutral background and secondary text colour. A selected chip
     * gets the blue style for gender 1 and the pink style for any other gender.
     */
    private void updateItemStyle(BeanChildInfo item, TextView textView, LinearLayout llbabyParent) {
        if (!item.isSelected()) {
            llbabyParent.setBackgroundResource(R.drawable.bg_fc_15);
            textView.setTextColor(context.getResources().getColor(R.color.word_second_color));
        } else {
            if (item.getGender() == 1) {
                llbabyParent.setBackgroundResource(R.drawable.bg_e8e6_15);
                textView.setTextColor(context.getResources().getColor(R.color.c_1F9AFF));
            } else {
                llbabyParent.setBackgroundResource(R.drawable.bg_f3f6_15);
                textView.setTextColor(context.getResources().getColor(R.color.c_ff4f7b));
            }
        }
    }

    public boolean isClickLocked() {
        return clickLocked;
    }

    /**
     * While true, every click on every chip returns at once, so neither the listener nor any
     * selected flag is touched.
     */
    public void setClickLocked(boolean clickLocked) {
        this.clickLocked = clickLocked;
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }
}
