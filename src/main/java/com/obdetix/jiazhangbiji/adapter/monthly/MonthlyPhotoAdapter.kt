/*
 * Binds photo and video cover entries into a RoundedImageView and shows a play icon over video
 * entries. Unlike the other monthly adapters, mode 1 here does not block. Glide loads the bitmap
 * in the background and delivers it to a BitmapImageViewTarget, with a default-image background
 * when the load fails.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * Photo and video thumbnail grid. imageMode 1 binds images at their original size, and any other
 * value binds them as rounded thumbnails.
 */
class MonthlyPhotoAdapter(imageMode: Int, context: Context) :
    BaseQuickAdapter<MonthlyInfoBean.PhotoInfoBean, BaseViewHolder>(R.layout.item_mothly_photo, null) {

    /**
     * Set from the constructor argument in init. The value can be changed later, and each bind
     * reads it again.
     */
    var imageMode = 0

    init {
        this.imageMode = imageMode
    }
    override fun convert(holder: BaseViewHolder, item: MonthlyInfoBean.PhotoInfoBean) {
        val ivRiv = holder.getView<RoundedImageView>(R.id.item_photo_riv)
        // Mode 1 decodes the whole image at its original size. The other path passes 3
        // and 58 to GlideImageUtils.
        if (imageMode == 1) {
            try {
                // into() returns right away and the bitmap arrives later. The catch only covers
                // exceptions thrown while building the request. Download and decode failures
                // arrive in onLoadFailed instead.
                Glide.with(context)
                    .asBitmap()
                    .load(item.cover)
                    .override(Target.SIZE_ORIGINAL)
                    .into(object : BitmapImageViewTarget(ivRiv) {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            // Calling super keeps ImageViewTarget's own failure handling, which
                            // puts errorDrawable on the view, before the default background is
                            // set.
                            super.onLoadFailed(errorDrawable)
                            // 错误也算显示失败，背景设置为默认图片
                            ivRiv.setBackgroundResource(R.drawable.icon_default_img)
                        }
                    })
            } catch (e: Exception) {
                // 错误也算显示失败，背景设置为默认图片
                ivRiv.setBackgroundResource(R.drawable.icon_default_img)
            }
        } else {
            GlideImageUtils.loadThumbnailImageWithRadius(context, item.cover, ivRiv,3, 58)
        }

        val videoIcon = holder.getView<ImageView>(R.id.item_photo_play)
        // Only the value 2 shows the icon. Both branches set visibility so a recycled holder drops
        // the previous item's state. INVISIBLE keeps the icon's space in the layout.
        if (item.isVideo == 2) {//是视频文件，显示播放图标
            videoIcon.visibility = View.VISIBLE
        } else {
            videoIcon.visibility = View.INVISIBLE
        }
    }
}
