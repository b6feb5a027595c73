/*
 * Binds a feed item that shows a single photo. Common fields go through the parent adapter, then
 * the first entry of photoInfo is sized by its orientation and loaded with rounded corners, and
 * the viewer's avatar is set. With a null or empty photo list the image view is hidden.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.view.RoundedImageView

class RepositoryOnePhotoProvider(private val parentAdapter: RepositoryInfoAdapter) : BaseItemProvider<BeanFeedContent>() {
    override val itemViewType: Int
        get() = 6

    override val layoutId: Int
        get() = R.layout.item_template_one_photo

    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {
        // Both sizes are converted on every bind, so the photo box is always either 200 by 150 dp
        // in one orientation or the other, or 150 dp square.
        val largePhoto = DisplayUtils.dpToPxWithContext(context, 200f)
        val smallPhoto = DisplayUtils.dpToPxWithContext(context, 150f)
        parentAdapter.bindCommonViews(helper, item)
        val photoInfo = item.photoInfo
        if (photoInfo != null && photoInfo.isNotEmpty()) {
            helper.getView<RoundedImageView>(R.id.riv_content_photo).visibility = View.VISIBLE
            // Only the first photo is used, even when more are present.
            val photo = photoInfo[0]
            val layoutParam = helper.getView<RoundedImageView>(R.id.riv_content_photo).layoutParams
            // Worked cases: 800x600 gives 200 wide by 150 high, 600x600 gives 150 by 150, 600x800
            // gives 150 by 200, and a 0 in either dimension falls back to 200 by 150.
            if (photo.width == 0 || photo.height == 0) {
                //没有传递宽高，默认大的宽度，小的高度
                layoutParam.width = largePhoto
                layoutParam.height = smallPhoto
            } else if (photo.width > photo.height) {
                //横图，宽大于高
                layoutParam.width = largePhoto
                layoutParam.height = smallPhoto
            } else if (photo.width == photo.height) {
                //方图，宽等于高
                layoutParam.width = smallPhoto
                layoutParam.height = smallPhoto
            } else {
                //竖图，宽小于高
                layoutParam.width = smallPhoto
                layoutParam.height = largePhoto
            }
            GlideImageUtils.loadThumbnailBigImageWithRadius(
                context,
                photo.url,
                helper.getView(R.id.riv_content_photo),
                5,
                200
            )
        } else {
            helper.getView<RoundedImageView>(R.id.riv_content_photo).visibility = View.GONE
        }
        val rivComUserPic = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
        // Uses the viewer's stored head image when logged in, and otherwise the bundled default
        // icon, the same as the other photo providers.
        if (PreferenceHelper.isLoggedIn()) {
            val userInfo = PreferenceHelper.getUserInfo()
            GlideImageUtils.loadThumbnailUserHead(context, if (userInfo != null) userInfo.userHeadImg else "", rivComUserPic, 27)
        } else {
            rivComUserPic.setImageResource(R.drawable.icon_user_head)
        }
    }

}
