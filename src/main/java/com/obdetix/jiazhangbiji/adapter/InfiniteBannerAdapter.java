/*
 * Feeds a RecyclerView banner that appears endless. The item count is reported as
 * Integer.MAX_VALUE and each position maps back onto the image list by modulo, so the images
 * repeat in order. onCreateViewHolder makes each item a fixed square image slot, and
 * onBindViewHolder fills it from its URL.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import java.util.List;

public class InfiniteBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> images;
    /**
     * Pixel side of the square image, computed once by DisplayUtils.dpToPx(90).
     */
    private int imageSize;

    public InfiniteBannerAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
        this.imageSize = DisplayUtils.dpToPx(90.0F);
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder{

        RoundedImageView picView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.riv_pic);
        }

    }

    /**
     * Example: with 3 images, position 7 gives 7 % 3 = 1, the second image.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With zero or one image nothing is bound. The guard also keeps the modulo divisor (size)
        // from being zero.
        if(images.size() > 1) {
            // bind item layouts here
            String imageUrl = images.get(position % images.size());
            ConstraintLayout itemLayout = (ConstraintLayout) holder.itemView;
            // Reads the image as the layout's first child rather than through
            // ImageViewHolder.picView, so the item layout must keep it at index 0.
            RoundedImageView imageView = (RoundedImageView) itemLayout.getChildAt(0);
            GlideImageUtils.loadThumbnailImage(context, imageUrl, imageView, 15, 60);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate your item layout here
        View itemLayout = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_product_template_icon_item, parent, false);
        // Every holder gets the same square size, replacing the layout's own dimensions.
        RoundedImageView riv = itemLayout.findViewById(R.id.riv_pic);
        ViewGroup.LayoutParams layoutParams = riv.getLayoutParams();
        layoutParams.width = imageSize;
        layoutParams.height = imageSize;

        return new ImageViewHolder(itemLayout);
    }

    /**
     * With an empty or single-image list these rows are still reported but never bound.
     */
    @Override
    public int getItemCount() {
        // return a large number to simulate infinite items
        return Integer.MAX_VALUE;
    }
}
