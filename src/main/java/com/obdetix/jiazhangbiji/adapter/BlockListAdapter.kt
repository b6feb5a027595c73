package com.obdetix.jiazhangbiji.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanUserInfo
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

/**
 * Rows of the block list: avatar, nickname and an unblock button (registered as a child click).
 */
class BlockListAdapter : BaseQuickAdapter<BeanUserInfo, BaseViewHolder>(R.layout.item_block_list) {

    init {
        addChildClickViewIds(R.id.tv_block_remove)
    }

    override fun convert(holder: BaseViewHolder, item: BeanUserInfo) {
        GlideImageUtils.loadThumbnailUserHead(context, item.userHeadImg, holder.getView(R.id.iv_block_head), 48)
        holder.setText(R.id.tv_block_nick, item.userNick ?: "")
    }
}
