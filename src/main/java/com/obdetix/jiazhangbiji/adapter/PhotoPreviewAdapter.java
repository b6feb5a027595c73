/*
 * Binds a row of photo thumbnails, or of video thumbnails when the preview mode is 2. In photo
 * mode the last item may show a "+N" badge. The badge appears when hiddenCount is larger than the
 * adapter's item count. setVideoInfo switches the mode and supplies the thumbnail source for the
 * next bind.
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
import com.obdetix.jiazhangbiji.bean.BeanPreviewPhoto;
import com.obdetix.jiazhangbiji.bean.BeanVideoBaseInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import org.jetbrains.annotations.NotNull;

public class PhotoPreviewAdapter extends BaseQuickAdapter<BeanPreviewPhoto, BaseViewHolder> {

    /**
     * 1 is the photo mode. convert treats only 2 as video mode, and any other value behaves like
     * photo mode.
     */
    private int previewMode = 1;
    private BeanVideoBaseInfo videoInfo;
    private int hiddenCount;

    private Context context;

    public PhotoPreviewAdapter(int hiddenCount, Context context) {
        super(R.layout.item_template_photo_sub_item);
        this.hiddenCount = hiddenCount;
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, BeanPreviewPhoto beanPreviewPhoto) {
        if (previewMode == 2) {
            // In video mode every item shows the same videoInfo thumbnail and ignores its own
            // photo URL. setVideoInfo must therefore have supplied non-null info first.
            GlideImageUtils.loadGrayImageWithRadius(context,videoInfo.getVideoThumbUrl(),(ImageView) baseViewHolder.getView(R.id.riv_item_photo),5);
            baseViewHolder.getView(R.id.iv_video_icon).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.iv_video_icon).setVisibility(View.GONE);
            GlideImageUtils.loadThumbnailImage(context, beanPreviewPhoto.getUrl(), baseViewHolder.getView(R.id.riv_item_photo), 5, 80);
            // show the number of remaining photos on the last item
            if (hiddenCount > getItemCount() && baseViewHolder.getLayoutPosition() == getItemCount() - 1) {
                Typeface typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/ziti.ttf");
                ((TextView)baseViewHolder.getView(R.id.tv_item_photo_num)).setTypeface(typeface);
                baseViewHolder.getView(R.id.fl_item_photo).setVisibility(View.VISIBLE);
                // N is hiddenCount minus the item count. For example, with hiddenCount 9 and 3
                // items, the third item shows "+6".
                baseViewHolder.setText(R.id.tv_item_photo_num, "+" + (hiddenCount - getItemCount()));
            } else {
                baseViewHolder.getView(R.id.fl_item_photo).setVisibility(View.GONE);
                // The badge is cleared on every other row, because recycled holders may still show
                // it.
                baseViewHolder.setText(R.id.tv_item_photo_num, "");
            }
        }
    }

    /**
     * No refresh is requested here, so the new mode applies only to items bound afterwards.
     */
    public void setVideoInfo(BeanVideoBaseInfo videoInfo, int previewMode) {
        this.videoInfo = videoInfo;
        this.previewMode = previewMode;
    }
}
