/*
 * Binds a feed card with one preview photo whose box is sized by the photo's orientation, plus the
 * viewer's avatar. ProductAdapter.bindFeedCommon fills the shared card parts first. The provider
 * then returns early for items without content, or for the item already recorded in the photo
 * view's tag. Otherwise it sizes and loads the first photo, or hides the view when there is none,
 * and tags the view with the item last.
 */
package com.obdetix.jiazhangbiji.adapter.product

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedData
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.view.RoundedImageView

class SinglePhotoProvider(override val layoutId: Int, override val itemViewType: Int, private val productAdapter: ProductAdapter) : BaseItemProvider<BeanFeedData>() {

    /**
     * Pixel bounds of the photo box, recomputed from 200dp and 150dp on every convert.
     */
    private var maxWidth = 0
    private var maxHeight = 0

    init {
        addChildClickViewIds(R.id.riv_avatar,R.id.iv_comment,R.id.pv_praise,R.id.tv_recommand_flag,R.id.rv_comment_list)
    }

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        productAdapter.bindFeedCommon(helper,item)
        maxWidth = DisplayUtils.dpToPxWithContext(context, 200f)
        maxHeight = DisplayUtils.dpToPxWithContext(context, 150f)
        // Without content only the common bindings are applied, and the photo view is not touched.
        if(item.content == null) return
        val mImageView: ImageView = helper.getView<RoundedImageView>(R.id.riv_content_photo)
        if (item == mImageView.tag) return
        if (ObjectUtils.isNotEmpty(item.content) && ObjectUtils.isNotEmpty(item.content.photoInfo)) {
            val photoInfo = item.content.photoInfo
            if (ObjectUtils.isNotEmpty(photoInfo)) {
                mImageView.visibility = View.VISIBLE
                val beanPreviewPhoto = photoInfo[0]
                val layoutParams = mImageView.layoutParams
                // A photo with an unknown (zero) width or height gets the landscape 200×150dp box.
                if (beanPreviewPhoto.width == 0 || beanPreviewPhoto.height == 0) {
                    layoutParams.width = maxWidth
                    layoutParams.height = maxHeight
                } else {
                    // Landscape gets 200dp wide by 150dp high, square 150×150dp, portrait 150dp
                    // wide by 200dp high; e.g. an 800×1200 photo gets the 150×200dp box.
                    if (beanPreviewPhoto.width > beanPreviewPhoto.height) {
                        layoutParams.width = maxWidth
                        layoutParams.height = maxHeight
                    } else if (beanPreviewPhoto.width == beanPreviewPhoto.height) {
                        layoutParams.width = maxHeight
                        layoutParams.height = maxHeight
                    } else {
                        layoutParams.width = maxHeight
                        layoutParams.height = maxWidth
                    }
                }
                // The layout params object is changed in place before the load, so the image loads
                // into the resized box.
                GlideImageUtils.loadThumbnailBigImageWithRadius(context, beanPreviewPhoto.url, mImageView, 5, 200)
            } else {
                mImageView.visibility = View.GONE
            }
        } else {
            mImageView.visibility = View.GONE
        }
        val mUserPicView = helper.getView<RoundedImageView>(R.id.riv_com_user_pic)
        if (PreferenceHelper.isLoggedIn()) {
            val userInfo = PreferenceHelper.getUserInfo()
            GlideImageUtils.loadThumbnailUserHead(context, if (userInfo != null) userInfo.userHeadImg else "", mUserPicView, 27)
        } else {
            mUserPicView.setImageResource(R.drawable.icon_user_head)
        }
        // Set only after the photo and avatar are bound, so the early return above skips only a
        // fully bound item.
        mImageView.tag = item

    }

    /**
     * Child clicks on the ids registered in init are handled by the adapter's common feed logic.
     */
    override fun onChildClick(helper: BaseViewHolder, view: View, data: BeanFeedData, position: Int) {
        productAdapter.onFeedChildClick(helper,view,data)
    }


}
