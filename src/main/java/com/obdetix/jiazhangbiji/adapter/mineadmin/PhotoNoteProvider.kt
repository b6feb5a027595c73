/*
 * Binds a photo-note row. Once praise and comment counts are refreshed, a row whose item has
 * content and differs from the avatar's tag gets its title, subtitle, a photo and word count line,
 * the preview photo and the user's avatar. The item then becomes the avatar's tag. A null content
 * stops the bind after the count refresh. Child clicks go to the adapter.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.view.RoundedImageView
import com.obdetix.jiazhangbiji.view.ShowAllTextView

internal class PhotoNoteProvider(
    override val itemViewType: Int,
    override val layoutId: Int,
    private val adapter: MineAdminAdapter
) : BaseItemProvider<BeanFeedData>() {

    init {
        addChildClickViewIds(
            R.id.riv_avatar,
            R.id.pv_praise,
            R.id.pv_com,
            R.id.iv_comment,
            R.id.cl_long_review
        )
    }

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        adapter.refreshPraiseAndComment(helper, item)
        if (item.content == null) {
            return
        }
        val content = item.content
        val avatar = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
        // The avatar doubles as the cache marker for this row type.
        if (item != avatar.tag) {
            val io_rongReasonTv = helper.getView<TextView>(R.id.tv_content)
            // tv_content is always hidden in this row type.
            io_rongReasonTv.visibility = View.GONE
            content.title?.let {
                helper.setText(R.id.tv_title, it)
            }
            val subTitle = helper.getView<ShowAllTextView>(R.id.tv_subtitle)
            var visibility = View.VISIBLE
            // Empty long-review text hides the subtitle, but the text and the three-line limit are
            // still applied.
            if (ObjectUtils.isEmpty(item.content.longReviewContent)) {
                visibility = View.GONE
            }
            subTitle.visibility = visibility
            subTitle.setMaxShowLines(3)
            subTitle.setMyText(item.content.longReviewContent)
            // For example, 5 photos and 1200 words give "5张图片丨1200个文字".
            helper.setText(
                R.id.tv_long_photo_top_info,
                content.photoCount.toString() + "张图片" + "丨" + content.wordNum + "个文字"
            )
            GlideImageUtils.loadThumbnailBigImageWithRadius(
                context,
                content.previewPhoto.url,
                helper.getView<ImageView>(R.id.riv_long_photo_img),
                5,
                200
            )
            // When signed in, the user's stored head image is loaded, with an empty url if no user
            // info exists; when signed out, the default head is shown.
            if (PreferenceHelper.isLoggedIn()) {
                val userPic =
                    PreferenceHelper.getUserInfo()?.let {
                        it.userHeadImg
                    } ?: ""
                GlideImageUtils.loadThumbnailUserHead(context, userPic, avatar, 27)

            } else {
                avatar.setImageResource(R.drawable.icon_user_head)

            }

            avatar.tag = item
        }
    }

    override fun onChildClick(helper: BaseViewHolder, view: View, data: BeanFeedData, position: Int) {
        adapter.onItemClick(helper, view, data)
    }
}
