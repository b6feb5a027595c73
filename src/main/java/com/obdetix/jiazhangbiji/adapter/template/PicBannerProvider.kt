/*
 * Shows a single banner image for view type 10, sized to the image's aspect ratio and opening the
 * item's deep link when tapped. The bound item is kept as the image view's tag, so rebinding the
 * same item skips resizing, reloading and re-attaching the listener.
 */
package com.obdetix.jiazhangbiji.adapter.template

import android.net.Uri
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.UriRouter
import com.obdetix.jiazhangbiji.view.RoundedImageView

class PicBannerProvider : BaseItemProvider<BeanFeedData>() {
    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        val ivPic = helper.getView<RoundedImageView>(R.id.riv_pic)
        if (item != ivPic.tag) {
            val params = ivPic.layoutParams
            if (item.content.imgHeight > 0 && item.content.imgWidth > 0) {
                // The height scales a 345dp width by height over width, multiplying before
                // dividing. For example, a 690×300 image gets 345 × 300 / 690 = 150dp worth of
                // pixels. Both sides must be positive, which also keeps the division away from
                // zero.
                params.height = DisplayUtils.dpToPx(345F) * item.content.imgHeight / item.content.imgWidth
            } else {
                // Without an image height or width the banner falls back to a fixed 100dp.
                params.height = DisplayUtils.dpToPx(100F)
            }
            GlideImageUtils.loadThumbnailBigImageWithRadius(
                context,
                item.content.img,
                ivPic,
                5,
                345
            )
            // 绑定跳转
            ivPic.setOnClickListener {
                // 判断deepLink是否为空
                if (ObjectUtils.isNotEmpty(item.content.deepLink)) {
                    UriRouter.openUri(context, it, Uri.parse(item.content.deepLink))
                }
            }
            // The tag is stored only after sizing, loading and the listener are in place, marking
            // this view as bound to the item.
            ivPic.tag = item
        }
    }

    override val itemViewType: Int
        get() = 10

    override val layoutId: Int
        get() = R.layout.item_template_one_pic_banner
}
