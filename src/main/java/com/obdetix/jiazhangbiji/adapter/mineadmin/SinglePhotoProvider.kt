/*
 * Binds a single-photo row. After praise and comment counts are refreshed, the first photo is
 * sized into a box chosen by its shape and then loaded, and the user's avatar is set. The box
 * sides come from 200dp and 150dp, converted to pixels on every bind. The photo view's tag
 * remembers the bound item so an equal item skips the work, and child clicks go to
 * MineAdminAdapter.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.view.View

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.view.RoundedImageView

internal class SinglePhotoProvider(
    override val itemViewType: Int,
    override val layoutId: Int,
    private val adapter: MineAdminAdapter
) : BaseItemProvider<BeanFeedData>() {

    init {
        addChildClickViewIds(
            R.id.riv_avatar,
            R.id.iv_comment,
            R.id.pv_praise,
            R.id.pv_com,
            R.id.cl_long_review
        )
    }

    /**
     * Pixel sizes of the long and short box side, rewritten from context on each convert.
     */
    private var largeSize = 0

    private var smallSize = 0

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        adapter.refreshPraiseAndComment(helper, item)

        largeSize = DisplayUtils.dpToPxWithContext(context, 200f)
        smallSize = DisplayUtils.dpToPxWithContext(context, 150f)

        // Null content ends the bind after the counts and sizes are refreshed.
        if (item.content == null) {
            return
        }
        val imageView = helper.getView<RoundedImageView>(R.id.riv_content_photo)

        if (item != imageView.tag) {

            // The photo view is shown only when the content has photos; otherwise it is hidden.
            if (ObjectUtils.isNotEmpty(item.content)
                && ObjectUtils.isNotEmpty(item.content.photoInfo)
                && ObjectUtils.isNotEmpty(item.content.photoInfo)
            ) {
                imageView.visibility = View.VISIBLE
                val beanPreviewPhoto = item.content.photoInfo[0]
                // The existing layout params are edited in place rather than replaced.
                val layoutParams = imageView.layoutParams
                // The box follows the shape. A missing width or height, or a wider photo such as
                // 1080×720, gets long×short (200×150dp). A square gets 150×150dp, and a taller
                // photo gets 150×200dp.
                if (beanPreviewPhoto.width == 0 || beanPreviewPhoto.height == 0) {
                    layoutParams.apply {
                        width = largeSize
                        height = smallSize
                    }

                } else if (beanPreviewPhoto.width > beanPreviewPhoto.height) {
                    // 横图
                    layoutParams.apply {
                        width = largeSize
                        height = smallSize
                    }
                } else if (beanPreviewPhoto.width == beanPreviewPhoto.height) {
                    layoutParams.apply {
                        width = smallSize
                        height = smallSize
                    }

                } else {
                    // 竖图
                    layoutParams.apply {
                        width = smallSize
                        height = largeSize
                    }
                }
                GlideImageUtils.loadThumbnailBigImageWithRadius(
                    context,
                    beanPreviewPhoto.url,
                    imageView,
                    5,
                    200
                )
            } else {
                imageView.visibility = View.GONE
            }
            val avatar = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
            // Shows the signed-in user's head image, or the default head when signed out.
            if (PreferenceHelper.isLoggedIn()) {
                val userPic =
                    PreferenceHelper.getUserInfo()?.let {
                        it.userHeadImg
                    } ?: ""
                GlideImageUtils.loadThumbnailUserHead(context, userPic, avatar, 27)

            } else {
                avatar.setImageResource(R.drawable.icon_user_head)

            }
            // Marks the item as bound only after the photo and avatar are set.
            imageView.tag = item
        }
    }


    override fun onChildClick(helper: BaseViewHolder, view: View, data: BeanFeedData, position: Int) {
        adapter.onItemClick(helper, view, data)
    }

}
