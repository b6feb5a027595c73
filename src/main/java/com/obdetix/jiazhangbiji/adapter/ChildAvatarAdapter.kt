/*
 * Lists the children shown in the achievement dialog, binding only each child's head image into a
 * rounded avatar view.
 */
package com.obdetix.jiazhangbiji.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * 成就弹窗儿童头像列表适配器
 */
class ChildAvatarAdapter(children: ArrayList<BeanChildInfo>) : BaseQuickAdapter<BeanChildInfo, BaseViewHolder>(R.layout.item_dialog_children_achievement, children) {
    override fun convert(helper: BaseViewHolder, item: BeanChildInfo) {
        val imgView: RoundedImageView = helper.getView(R.id.item_dialog_children_iv)
        // Each avatar is loaded through the user-head thumbnail helper with size argument 55, the
        // same call ChildSelectAdapter uses.
        GlideImageUtils.loadThumbnailUserHead(context, item.childHeadImg, imgView, 55)
    }

}
