/*
 * Binds book cover thumbnails for the monthly report from a list given at construction. It uses
 * the same two image modes as the other monthly adapters. Mode 1 waits for a Glide download of a
 * width thumbnail URL and decodes the cached file. Other modes load asynchronously through
 * GlideImageUtils.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

class MonthlyBookAdapter(imageMode: Int, context: Context, datas: MutableList<MonthlyInfoBean.BookBean.BookInfoBean>) :
    BaseQuickAdapter<MonthlyInfoBean.BookBean.BookInfoBean, BaseViewHolder>(R.layout.item_monthly_book_view, datas) {


    /**
     * Copied from the constructor argument in init. Only the value 1 selects the blocking download
     * path, and any other value uses the asynchronous helper.
     */
    var imageMode = 0

    init {
        this.imageMode = imageMode
    }

    override fun convert(holder: BaseViewHolder, item: MonthlyInfoBean.BookBean.BookInfoBean) {
        val imageview = holder.getView<ImageView>(R.id.item_monthly_book_iv)
        if (imageMode == 1) {
            try {
                // The cover URL and 50 go through buildWidthThumbnailUrl, and the URL it returns
                // is what gets downloaded. get() waits for the file, and any failure falls back to
                // the default-image background.
                val futureTarget = Glide.with(context)
                    .download(GlideImageUtils.buildWidthThumbnailUrl(item.bookCover, 50))
                    .submit(0, 0)

                val cacheFile = futureTarget.get()
                imageview.setImageBitmap(BitmapFactory.decodeFile(cacheFile.absolutePath))
            } catch (e: Exception) {
                // 错误也算显示失败，背景设置为默认图片
                imageview.setBackgroundResource(R.drawable.icon_default_img)
            }
        } else {
            // The same cover and width 50 are handed to the helper, which loads the image into the
            // view itself.
            GlideImageUtils.loadThumbnailDefaultImageOnly(context, item.bookCover, imageview, 50)
        }
    }
}
