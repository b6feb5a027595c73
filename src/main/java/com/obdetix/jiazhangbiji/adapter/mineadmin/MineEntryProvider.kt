/*
 * Binds the entry row: each bind sets a listener on tv_mine_and_setting that opens MineActivity,
 * and nothing from the item itself is read.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.MineActivity
import com.obdetix.jiazhangbiji.bean.BeanFeedData

class MineEntryProvider(
    override val itemViewType: Int,
    layoutId: Int
) : BaseItemProvider<BeanFeedData>() {

    override val layoutId: Int = layoutId

    override fun convert(helper: BaseViewHolder, item: BeanFeedData) {
        helper.getView<TextView>(R.id.tv_mine_and_setting).setOnClickListener {
            MineActivity.start(context, it)
        }
    }
}
