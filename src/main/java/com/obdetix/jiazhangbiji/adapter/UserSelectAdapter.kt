/*
 * Binds one user row in the account picker: avatar thumbnail, nickname with a real-name or
 * anonymous prefix, and a check mark taken from the bean's isSelect flag.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanUserInfo
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 选择用户
 */
class UserSelectAdapter(list: ArrayList<BeanUserInfo>) : BaseQuickAdapter<BeanUserInfo, BaseViewHolder>(R.layout.dialog_select_id_item,list) {
    override fun convert(holder: BaseViewHolder, item: BeanUserInfo) {
        val ivAvatar = holder.getView<RoundedImageView>(R.id.iv_avatar)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val ivSelect = holder.getView<ImageView>(R.id.iv_select)
        GlideImageUtils.loadThumbnailUserHead(context, item.userHeadImg, ivAvatar, 35)
        // Only isReal equal to 1 gets the 实名 prefix; 0 or any other value gets 匿名.
        tvName.text = if (item.isReal == 1) "实名：${item.userNick}" else "匿名：${item.userNick}"
        // The check mark follows isSelect == 1, so changing a selection means updating the bean
        // and rebinding the row.
        ivSelect.isSelected = item.isSelect == 1
    }
}
