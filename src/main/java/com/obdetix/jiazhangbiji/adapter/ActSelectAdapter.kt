/*
 * Binds one featured-activity message row: the creation time, picture and summary are copied from
 * the item, and its read flag switches the unread styling.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ActSelectItemBean
import com.obdetix.jiazhangbiji.utils.DateUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * @Description 消息活动精选适配器
 */
class ActSelectAdapter(list: java.util.ArrayList<ActSelectItemBean>) : BaseQuickAdapter<ActSelectItemBean, BaseViewHolder>(R.layout.item_msg_act_select, list) {
    override fun convert(holder: BaseViewHolder, item: ActSelectItemBean) {
        val tv_time = holder.getView<TextView>(R.id.tv_time)
        val tv_msg_act_select_title = holder.getView<TextView>(R.id.tv_msg_act_select_title)
        val riv_pic = holder.getView<RoundedImageView>(R.id.riv_pic)
        val ll_see_detail = holder.getView<LinearLayout>(R.id.ll_see_detail)
        val tv_see_detail = holder.getView<TextView>(R.id.tv_see_detail)
        val iv_dot = holder.getView<ImageView>(R.id.iv_dot)

        // createTime is formatted by DateUtils.formatDateSeconds. The picture URL and the rounded
        // image view go to GlideImageUtils with 345 as the final argument.
        tv_time.text = DateUtils.formatDateSeconds(item.createTime)
        GlideImageUtils.loadThumbnailDefaultBigImage(context, item.activityImg, riv_pic, 345)
        tv_msg_act_select_title.text = item.activitySummary

        // Both unread markers are set on every bind, so a recycled row keeps no state from an
        // earlier item. When hasRead is false, the detail text is selected and the dot is shown;
        // when it is true, the text is unselected and the dot is GONE.
        tv_see_detail.isSelected = !item.hasRead
        iv_dot.visibility = if (item.hasRead) View.GONE else View.VISIBLE
    }
}
