/*
 * Binds one identity option row: the avatar, a nickname prefixed by whether the identity is
 * real-name or anonymous, and a check mark for the chosen option.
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

class AnonymitySelectAdapter(list: java.util.ArrayList<BeanUserInfo>) : BaseQuickAdapter<BeanUserInfo, BaseViewHolder>(R.layout.item_anonymity_select, list) {
    override fun convert(holder: BaseViewHolder, item: BeanUserInfo) {
        val iv_head = holder.getView<RoundedImageView>(R.id.iv_head)
        val tv_nick = holder.getView<TextView>(R.id.tv_nick)
        val iv_select = holder.getView<ImageView>(R.id.iv_select)

        GlideImageUtils.loadThumbnailUserHead(context, item.userHeadImg, iv_head, 25)
        // Only isReal == 1 gives the "实名：" prefix; 0 or any other value falls back to "匿名：".
        tv_nick.text = if (item.isReal == 1) ("实名：" + item.userNick) else ("匿名：" + item.userNick)
        // Only isSelect == 1 shows the check mark. Both branches set visibility, so a recycled row
        // never keeps an old mark.
        if (item.isSelect == 1) {
            iv_select.visibility = View.VISIBLE
        } else {
            iv_select.visibility = View.GONE
        }
    }

}
