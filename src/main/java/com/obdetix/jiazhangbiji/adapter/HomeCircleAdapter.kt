/*
 * Binds one home-screen circle row. The circle logo is loaded as a rounded thumbnail and the
 * circle name is written to the title. The rest of the row depends on whether circleActPic holds a
 * value: the activity-type picture is shown and loaded only then. Every branch sets the spot
 * view's visibility explicitly, so a recycled row starts from a known state.
 */
package com.obdetix.jiazhangbiji.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.HomeCircleItemBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class HomeCircleAdapter : BaseQuickAdapter<HomeCircleItemBean, BaseViewHolder>(R.layout.item_home_circle) {
    override fun convert(holder: BaseViewHolder, item: HomeCircleItemBean) {
        val iv_logo = holder.getView<RoundedImageView>(R.id.riv_pic)
        val iv_red = holder.getView<ImageView>(R.id.iv_spot)
        val iv_type = holder.getView<ImageView>(R.id.iv_type_pic)
        val tv_title = holder.getView<TextView>(R.id.tv_title)
        GlideImageUtils.loadThumbnailImage(context, item.circleLogo, iv_logo, 3, 50)
        tv_title.text = item.circleName
        iv_red.visibility = View.GONE
        // ObjectUtils.isNotEmpty decides the branch. The type picture is set to GONE in the other
        // branch so a recycled row does not keep a previous circle's activity picture.
        if (ObjectUtils.isNotEmpty(item.circleActPic)){
            iv_type.visibility = View.VISIBLE
            // The activity picture goes through loadBigImageNoTransform rather than the thumbnail
            // loader used for the logo above.
            GlideImageUtils.loadBigImageNoTransform(context, item.circleActPic, iv_type)
            iv_red.visibility = View.GONE
        } else{
            iv_type.visibility = View.GONE
            if (!TextUtils.isEmpty(item.circleActTips)){
                iv_red.visibility = View.GONE
            }else{
                iv_red.visibility = View.GONE
            }
        }
    }

}
