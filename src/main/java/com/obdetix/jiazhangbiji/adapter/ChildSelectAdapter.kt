/*
 * Lists children in a selection dialog, showing each avatar with a check icon and an action label
 * that depend on checkStatus. The adapter only renders state and sets no click listeners, so the
 * caller must change checkStatus and rebind the row.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 选择孩子弹窗适配器
 */
class ChildSelectAdapter(children: ArrayList<BeanChildInfo>) : BaseQuickAdapter<BeanChildInfo, BaseViewHolder>(R.layout.item_dialog_children, children) {
    override fun convert(helper: BaseViewHolder, list: BeanChildInfo) {
        val itemImg = helper.getView<RoundedImageView>(R.id.item_dialog_children_iv)
        val checkImg = helper.getView<ImageView>(R.id.item_dialog_children_check)
        val itemDes = helper.getView<TextView>(R.id.item_dialog_children_tv)
        GlideImageUtils.loadThumbnailUserHead(context, list.childHeadImg, itemImg, 55)
        checkImg.run {
            // checkStatus 1 means the child is already checked, giving grey text, the removal
            // label and the checked icon. Every other value, including 0, gets the accent colour,
            // the add label and the unchecked icon.
            if (list.checkStatus == 1) {
                itemDes.setTextColor(this@ChildSelectAdapter.context.getResources().getColor(R.color.c_999999))
                itemDes.text = "从TA的成长手册中移除"
                setImageResource(R.drawable.icon_child_checked)
            } else {
                itemDes.setTextColor(this@ChildSelectAdapter.context.getResources().getColor(R.color.c_44d7b6))
                itemDes.text = "添加到TA的 成长手册"
                setImageResource(R.drawable.icon_child_check)
            }
        }

    }

}
