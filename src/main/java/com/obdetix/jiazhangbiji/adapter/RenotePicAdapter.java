/*
 * Shows the pictures and videos picked for a note in a draggable grid. Each cell has a play icon
 * for video types and a thumbnail from either the remote URL or the local file. An overlay follows
 * the photo's upload loading state. The close and retry views are reported as child clicks to the
 * adapter's listener, and DraggableModule lets the library's drag support reorder the list.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import java.io.File;
import java.util.List;

public class RenotePicAdapter extends BaseQuickAdapter<Photo, BaseViewHolder> implements DraggableModule {

    private Context context;

    public RenotePicAdapter(Context context, List<Photo> info) {
        super(R.layout.item_renote_pic, info);
        this.context = context;
        this.addChildClickViewIds(R.id.item_renote_pic_close);
        this.addChildClickViewIds(R.id.item_renote_pic_fail);
    }

    @Override
    protected void convert(@org.jetbrains.annotations.NotNull BaseViewHolder baseViewHolder, Photo photo) {
        ImageView item_renote_pic_play = baseViewHolder.getView(R.id.item_renote_pic_play);
        // The play icon appears only when the type is non-blank and contains "video".
        if (ParagraphTextUtils.isBlank(photo.type) || !photo.type.contains("video")) {
            item_renote_pic_play.setVisibility(View.GONE);
        } else {
            item_renote_pic_play.setVisibility(View.VISIBLE);
        }

        RoundedImageView imageView = baseViewHolder.getView(R.id.item_renote_pic_iv);
        if (ParagraphTextUtils.isBlank(photo.url)) {
            // With no remote URL the local path is loaded directly, with the memory and disk
            // caches both skipped, so each bind reads the file again.
            Glide.with(context).load(Uri.fromFile(new File(photo.path))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } else {
            GlideImageUtils.loadThumbnailImage(context, photo.url, imageView, 10, 100);
        }

        // State 0 shows the overlay with the progress bar and hides the fail view. State 1 hides
        // the overlay. State 2 shows the overlay with the fail view and no progress bar. Any other
        // value leaves these views as the previous bind left them.
        if (photo.getLoadingState() == 0) {
            baseViewHolder.setVisible(R.id.item_renote_pic_pb_rl, true);
            baseViewHolder.setVisible(R.id.item_renote_pic_pb, true);
            baseViewHolder.setGone(R.id.item_renote_pic_fail, true);
        } else if (photo.getLoadingState() == 1) {
            baseViewHolder.setGone(R.id.item_renote_pic_pb_rl, true);
        } else if (photo.getLoadingState() == 2) {
            baseViewHolder.setVisible(R.id.item_renote_pic_pb_rl, true);
            baseViewHolder.setGone(R.id.item_renote_pic_pb, true);
            baseViewHolder.setVisible(R.id.item_renote_pic_fail, true);
        }
    }


}
