/*
 * Supplies a view type and layout for rows with no data to bind. convert leaves the inflated
 * layout exactly as declared, whatever the item holds.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean

class EmptyProvider(private val type: Int, private val layout: Int) : BaseItemProvider<MonthlyInfoBean>() {

    override val layoutId: Int get() = layout
    override val itemViewType: Int get() = type

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {

    }
}
