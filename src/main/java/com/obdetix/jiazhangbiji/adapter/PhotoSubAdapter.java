/*
 * Shows photo thumbnails for a list that may be shorter than the full photo set. When totalCount
 * exceeds the items held, the last cell gets an overlay with a "+N" count of the photos left out.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanPreviewPhoto;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import org.jetbrains.annotations.NotNull;

public class PhotoSubAdapter extends BaseQuickAdapter<BeanPreviewPhoto, BaseViewHolder> {
    private int totalCount;
    private Context context;
    private String source;

    public PhotoSubAdapter(int totalCount, Context context, String source) {
        super(R.layout.item_template_photo_sub_item);
        this.totalCount = totalCount;
        this.context = context;
        this.source = source;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanPreviewPhoto item) {

        GlideImageUtils.loadThumbnailImage(context, item.getUrl(), helper.getView(R.id.riv_item_photo), 5, 80);

        // With totalCount 9 and 3 items, only layout position 2 gets the overlay, reading "+6".
        if (totalCount > getItemCount() && helper.getLayoutPosition() == getItemCount() - 1) {
            helper.getView(R.id.fl_item_photo).setVisibility(View.VISIBLE);
            // The font is loaded from assets on each bind of the overlay cell.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
            TextView textView = helper.getView(R.id.tv_item_photo_num);
            textView.setTypeface(typeface);
            helper.setText(R.id.tv_item_photo_num, "+" + (totalCount - getItemCount()));
        } else {
            // Clearing the overlay here matters because holders are reused; a recycled former last
            // cell would otherwise keep its count.
            helper.getView(R.id.fl_item_photo).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_photo_num, "");
        }
    }
}
