/*
 * Shows picked photos and videos as rounded thumbnails, with a play badge on videos and an upload
 * overlay driven by each Photo's loadingState. The close and failure icons are registered as child
 * click views, so the host's item child click listener receives taps on them.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView
import java.io.File

/**
 * 已选图片的adapter。
 */
class SelectedPicAdapter(context: Context, selectPics: ArrayList<Photo>) : BaseQuickAdapter<Photo, BaseViewHolder>(R.layout.item_short_view_pic, selectPics) {

    init {
        addChildClickViewIds(R.id.item_review_pic_close)
        addChildClickViewIds(R.id.item_review_pic_fail)
    }

    override fun convert(holder: BaseViewHolder, item: Photo) {
        val play = holder.getView<ImageView>(R.id.item_review_pic_play)
        // The badge shows only when type is non-blank and contains video. Every other case sets it
        // to GONE, so a recycled row never keeps an old badge.
        if (!ParagraphTextUtils.isBlank(item.type)) {
            if (item.type.contains("video")){
                play.visibility = View.VISIBLE
            } else {
                play.visibility = View.GONE
            }
        } else {
            play.visibility = View.GONE
        }
        val picView = holder.getView<RoundedImageView>(R.id.item_review_pic_iv)
        // An item with no url loads from its local path with both memory and disk caching skipped,
        // so a file replaced at the same path is read again on every bind.
        if (ParagraphTextUtils.isBlank(item.url)) {
            Glide.with(context).load(Uri.fromFile(File(item.path))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(picView)
        } else {
            GlideImageUtils.loadThumbnailImage(context, item.url, picView, 5, 80)
        }

        // 0 shows the spinner and hides the fail icon, 1 hides the whole overlay, and 2 shows the
        // fail icon in place of the spinner. Any other value leaves the overlay as the recycled
        // view last had it.
        when (item.loadingState) {
            0 -> {
                holder.setVisible(R.id.item_review_pic_pb_rl, true)
                holder.setVisible(R.id.item_review_pic_pb, true)
                holder.setGone(R.id.item_review_pic_fail, true)
            }
            1 -> holder.setGone(R.id.item_review_pic_pb_rl, true)
            2 -> {
                holder.setVisible(R.id.item_review_pic_pb_rl, true)
                holder.setGone(R.id.item_review_pic_pb, true)
                holder.setVisible(R.id.item_review_pic_fail, true)
            }
        }
    }
}
