/*
 * Renders the long-photo template row. The owning RepositoryInfoAdapter binds the common parts
 * first, and this provider then fills in the template's own views. Those are the title, a review
 * preview of up to three lines, photo and word counts, the cover image, and an avatar that comes
 * from the signed-in user's stored info rather than from the item.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import com.chad.library.adapter.base.provider.BaseItemProvider
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.view.RoundedImageView
import com.obdetix.jiazhangbiji.view.ShowAllTextView

/**
 * @description 长图模板条目提供器
 */
class LongPhotoProvider
/**
 * 构造器，长图模板，公共部分交给所属适配器绑定
 */
(//所属适配器
        private val repositoryAdapter: RepositoryInfoAdapter) : BaseItemProvider<BeanFeedContent>() {

    // Rows of item type 9 are routed to this provider.
    override val itemViewType: Int
        get() = 9

    override val layoutId: Int
        get() = R.layout.item_template_long_photo

    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {
        // This runs first so the template-specific settings below can override anything the common
        // binding set.
        repositoryAdapter.bindCommonItem(helper, item)

        val tvContent = helper.getView<TextView>(R.id.tv_content)
        tvContent.setVisibility(View.GONE)

        // When the title is blank, the title view is cleared.
        if (!ParagraphTextUtils.isBlank(item.title)) {
            helper.setText(io.rong.imkit.R.id.tv_title, item.title)
        } else {
            // Setting an empty string, rather than skipping the call, keeps a recycled row from
            // showing the previous item's title.
            helper.setText(io.rong.imkit.R.id.tv_title, "")
        }
        val subtitle = helper.getView<ShowAllTextView>(R.id.tv_subtitle)
        // The review view is hidden when longReviewContent is empty and is otherwise capped at
        // three lines.
        subtitle.setVisibility(if ((ObjectUtils.isEmpty(item.longReviewContent))) View.GONE else View.VISIBLE)
        subtitle.setMaxShowLines(3)
        subtitle.setMyText(item.longReviewContent)
        // For example, photoCount 12 and wordNum 300 give "12张图片丨300个文字".
        helper.setText(R.id.tv_long_photo_top_info, "" + item.photoCount + "张图片" + "丨" + item.wordNum + "个文字")
        //长图封面图加载
        GlideImageUtils.loadThumbnailBigImageWithRadius(context, item.previewPhoto.url, helper.getView<ImageView>(R.id.riv_long_photo_img),
                5, 200)
        //用户头像加载
        val photo = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
        // When signed in, the stored user's head image is loaded, with an empty URL if the stored
        // info is null. When signed out, the default head drawable is shown.
        if (PreferenceHelper.isLoggedIn()) {
            val userInfo = PreferenceHelper.getUserInfo()
            GlideImageUtils.loadThumbnailUserHead(context, if (userInfo != null) userInfo.userHeadImg else "", photo, 27)
        } else {
            photo.setImageResource(R.drawable.icon_user_head)
        }
    }

}
