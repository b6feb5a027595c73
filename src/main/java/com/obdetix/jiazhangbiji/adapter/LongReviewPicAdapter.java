/*
 * Binds the media thumbnails of one long review into grid cells. Type 1 loads as an image
 * thumbnail, and any other type loads as a grey, rounded image with a video icon. mediaCount is
 * the review's total media count. When it exceeds the number of bound items, the last cell gets an
 * overlay showing "+" plus the remainder in a font loaded from assets. Every cell opens the
 * review's detail screen.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import org.jetbrains.annotations.NotNull;

public class LongReviewPicAdapter extends BaseQuickAdapter<BeanMediaList, BaseViewHolder> {

    private Context context;
    private String longReviewId;
    private int mediaCount;

    public LongReviewPicAdapter(int mediaCount,Context context, String longReviewId) {
        super(R.layout.item_product_feed_content_pic);
        this.mediaCount = mediaCount;
        this.context = context;
        this.longReviewId = longReviewId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanMediaList item) {
        // Example: with mediaCount 6 and 3 items, the cell at layout position 2 shows "+3". When
        // mediaCount is at most the item count, no cell gets the overlay.
        if (mediaCount > getItemCount()){
            if (helper.getLayoutPosition() == getItemCount() -1){
                helper.getView(R.id.fl_item_parent).setVisibility(View.VISIBLE);
                // The font is loaded from assets each time the overlay cell binds.
                Typeface plus2Typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
                TextView tvContent =  helper.getView(R.id.tv_item_parent_num);
                tvContent.setTypeface(plus2Typeface);
                helper.setText(R.id.tv_item_parent_num,"+"+(mediaCount-getItemCount()));
                // The overlay cell hides the video icon whatever the item type, so the "+N" badge
                // isn't covered.
                helper.getView(R.id.iv_video).setVisibility(View.GONE);
                if (item.getType() == 1) {
                    GlideImageUtils.loadThumbnailImage(context, item.getUrl(), (ImageView) helper.getView(R.id.riv_img),
                            5,80);
                } else {
                    // Here a non-image URL is passed through buildThumbnailUrl first. The video
                    // cells in the other branches load the raw URL.
                    String resultUrl = GlideImageUtils.buildThumbnailUrl(item.getUrl(),103.0F);
                    GlideImageUtils.loadGrayImageWithRadius(context,resultUrl,(ImageView) helper.getView(R.id.riv_img),
                            5);
                }
            }else{
                if (item.getType() == 1) {
                    helper.getView(R.id.iv_video).setVisibility(View.GONE);
                    GlideImageUtils.loadThumbnailImage(context, item.getUrl(), (ImageView) helper.getView(R.id.riv_img),
                            5,80);
                } else {
                    helper.getView(R.id.iv_video).setVisibility(View.VISIBLE);
                    GlideImageUtils.loadGrayImageWithRadius(context,item.getUrl(),(ImageView) helper.getView(R.id.riv_img),
                            5);
                }
                // The overlay is hidden and its text cleared because cells are recycled and may
                // have been the overlay cell before.
                helper.getView(R.id.fl_item_parent).setVisibility(View.GONE);
                helper.setText(R.id.tv_item_parent_num,"");
            }
        }else{
            if (item.getType() == 1) {
                helper.getView(R.id.iv_video).setVisibility(View.GONE);
                GlideImageUtils.loadThumbnailImage(context, item.getUrl(), (ImageView) helper.getView(R.id.riv_img),
                        5,80);
            } else {
                helper.getView(R.id.iv_video).setVisibility(View.VISIBLE);
                GlideImageUtils.loadGrayImageWithRadius(context,item.getUrl(),(ImageView) helper.getView(R.id.riv_img),
                        5);
            }
            helper.getView(R.id.fl_item_parent).setVisibility(View.GONE);
            helper.setText(R.id.tv_item_parent_num,"");
        }

        // Every cell opens the same review, the one whose id was given to the constructor.
        helper.getView(R.id.fl_content).setOnClickListener(v -> {
            LongReviewDetailActivity.start(context,v,longReviewId);
        });
    }

}
