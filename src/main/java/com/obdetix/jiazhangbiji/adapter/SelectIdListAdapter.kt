/*
 * Binds each BeanUserInfo from the constructor list to avatar, nickname and tick; the tick is read
 * from the item on each bind, so after isSelect changes the host has to notify the adapter before
 * the tick moves.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanUserInfo
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * Identities to pick from in SelectIdDialog; the row with isSelect == 1 shows the tick.
 */
class SelectIdListAdapter(list: java.util.ArrayList<BeanUserInfo>) : BaseQuickAdapter<BeanUserInfo, BaseViewHolder>(R.layout.item_select_id, list) {
    override fun convert(holder: BaseViewHolder, item: BeanUserInfo) {
        GlideImageUtils.loadThumbnailUserHead(context, item.userHeadImg, holder.getView<RoundedImageView>(R.id.iv_head), 25)
        holder.getView<TextView>(R.id.tv_nick).text = item.userNick
        // Any value other than 1, 0 included, hides the tick. Setting visibility in both cases
        // stops a reused row from keeping another row's tick.
        holder.getView<ImageView>(R.id.iv_select).visibility = if (item.isSelect == 1) View.VISIBLE else View.GONE
    }
}
