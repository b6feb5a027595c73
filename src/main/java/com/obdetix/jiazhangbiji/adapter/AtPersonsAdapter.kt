/*
 * Binds one candidate row for mentioning a user: the avatar is loaded from the item's extra field,
 * the name is shown, and a selected look is applied.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.mention.User
import com.obdetix.jiazhangbiji.view.RoundedImageView

class AtPersonsAdapter(list: java.util.ArrayList<User>) : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_at_persons, list) {
    override fun convert(holder: BaseViewHolder, item: User) {
        val iv_head = holder.getView<RoundedImageView>(R.id.iv_head)
        val iv_select = holder.getView<ImageView>(R.id.iv_select)
        val tv_nick = holder.getView<TextView>(R.id.tv_nick)

        GlideImageUtils.loadThumbnailUserHead(context, item.extra, iv_head, 47)
        // spanIndex == 1 marks the user as selected: the check mark becomes visible and the avatar
        // is dimmed to half opacity. Any other value shows a full-opacity avatar without the mark.
        iv_select.visibility = if (item.spanIndex == 1) View.VISIBLE else View.GONE
        iv_head.alpha = if (item.spanIndex == 1) 0.5f else 1f
        tv_nick.text=item.name
    }

}
