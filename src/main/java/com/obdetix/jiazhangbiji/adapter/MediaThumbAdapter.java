/*
 * Shows a grid of media thumbnails for a long review, and every cell opens that review's detail
 * page for detailId. When totalCount is larger than the items shown, the last cell gets an overlay
 * with the hidden count in a font from the app's assets. Type 1 items load as thumbnails. Other
 * types load as grey rounded images with a video badge, except on the overlay cell.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import org.jetbrains.annotations.NotNull;

public class MediaThumbAdapter extends BaseQuickAdapter<BeanMediaList, BaseViewHolder> {

    private int totalCount;
    private Context context;
    private String detailId;

    public MediaThumbAdapter(int totalCount, Context context, String detailId) {
        super(R.layout.item_template_parent_pic_item);
        this.totalCount = totalCount;
        this.context = context;
        this.detailId = detailId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanMediaList item) {
        // True only on the last shown cell when there are more items than shown.
        if(totalCount > getItemCount()  && helper.getLayoutPosition() == getItemCount() -1){
            helper.getView(R.id.fl_item_parent).setVisibility(View.VISIBLE);
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
            ((TextView)helper.getView(R.id.tv_item_parent_num)).setTypeface(mTypeface);
            // Example: a total of 9 with 6 shown gives "+3" on the sixth cell.
            helper.setText(R.id.tv_item_parent_num,"+" + (totalCount - getItemCount()));
            // The overlay cell hides the video badge whatever the media type is.
            helper.getView(R.id.iv_video).setVisibility(View.GONE);
            if(item.getType() == 1) {
                GlideImageUtils.loadThumbnailImage(context, item.getUrl(), helper.getView(R.id.riv_img), 5, 80);
            } else {
                GlideImageUtils.loadGrayImageWithRadius(context, item.getUrl(), helper.getView(R.id.riv_img), 5);
            }
        }else{
            if(item.getType() == 1) {
                GlideImageUtils.loadThumbnailImage(context, item.getUrl(), helper.getView(R.id.riv_img), 5, 80);
                helper.getView(R.id.iv_video).setVisibility(View.GONE);
            } else {
                GlideImageUtils.loadGrayImageWithRadius(context, item.getUrl(), helper.getView(R.id.riv_img), 5);
                helper.getView(R.id.iv_video).setVisibility(View.VISIBLE);
            }
            // Holders are reused, so ordinary cells clear any overlay and count left from an
            // earlier bind.
            helper.getView(R.id.fl_item_parent).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_parent_num,"");
        }
        helper.getView(R.id.fl_content).setOnClickListener(v -> {
            //长篇点评详情页
            LongReviewDetailActivity.start(context, v, detailId);
        });
    }
}
