package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.widget.TextView

import com.chad.library.adapter.base.c0.a
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.MineActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedData

class MineEntryProvider(
    private val itemViewType: Int,
    private val layoutId: Int
) : a<BeanFeedData>() {

    override fun j(): Int {
        return itemViewType
    }

    override fun k(): Int {
        return layoutId
    }

    /**
     * The item is not read. Binding only wires tv_mine_and_setting to open MineActivity.
     */
    override fun c(helper: BaseViewHolder, item: BeanFeedData) {
        helper.getView<TextView>(R.id.tv_mine_and_setting).setOnClickListener {
            MineActivity.start(i(), it)
        }
    }
}
