package com.obdetix.jiazhangbiji.adapter.monthly

import com.chad.library.adapter.base.c0.a
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean

class EmptyProvider(private val type: Int, private val layout: Int) : a<MonthlyInfoBean>() {

    override fun k() = layout
    override fun j() = type

    /**
     * Binds no data; rows of this type show the layout as inflated.
     */
    override fun c(helper: BaseViewHolder, item: MonthlyInfoBean) {

    }
}
