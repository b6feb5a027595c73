/*
 * Shows product videos as item_product_detail_video rows, each holding a NoteJzvdStd player.
 * convert sets the title, gives the player its video URL, hides the player's top container and
 * loads a gray-styled poster into its thumbnail view. The start button and the poster both start
 * playback and send the same click_officialVideo analytics event. That event carries the product
 * name passed to the constructor.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ProductDetailVideoBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.video.view.NoteJzvdStd;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class ProductVideoAdapter2 extends BaseQuickAdapter<ProductDetailVideoBean, BaseViewHolder> {
    private Context context;
    private String productName;

    public ProductVideoAdapter2(Context c, String productName) {
        super(R.layout.item_product_detail_video);
        this.context = c;
        this.productName = productName;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProductDetailVideoBean item) {
        try {
            helper.setText(R.id.tv_video_title, item.getTitle());
            final NoteJzvdStd mJzvdStd = helper.getView(R.id.njs_video);
            // The poster is the player's own thumbnailImageView, so both the image and its click
            // handler belong to the player view.
            final ImageView poster = mJzvdStd.thumbImageView;
            mJzvdStd.setUp(item.getVideoUrl());
            mJzvdStd.setVideoScale();
            mJzvdStd.topContainer.setVisibility(View.GONE);
            // Setting a listener on startButton replaces any listener already set on that view, so
            // a tap runs only this handler: start the video, then log the event.
            mJzvdStd.startButton.setOnClickListener(v -> {
                mJzvdStd.startVideo();
                final HashMap<String, Object> map = new HashMap<>();
                map.put("productName", productName);
                Analytics.onUmengEventObject(context, "click_officialVideo", map);
            });
            // The poster tap repeats the start-button handler, so tapping either view has the same
            // effect.
            mJzvdStd.thumbImageView.setOnClickListener(v -> {
                mJzvdStd.startVideo();
                final HashMap<String, Object> map = new HashMap<>();
                map.put("productName", productName);
                Analytics.onUmengEventObject(context, "click_officialVideo", map);
            });
            // Loads getUrl, not the video URL, as the poster, through the gray-image loader with
            // radius 10.
            GlideImageUtils.loadGrayImageWithRadius(context, item.getUrl(), poster, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
