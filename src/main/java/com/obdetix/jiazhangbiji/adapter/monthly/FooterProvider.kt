package com.obdetix.jiazhangbiji.adapter.monthly

import com.chad.library.adapter.base.c0.a
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean

class FooterProvider(private val type: Int, private val layout: Int) : a<MonthlyInfoBean>() {

    override fun k() = layout
    override fun j() = type

    override fun c(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val userInfo = item.userInfo
        // userInfo is dereferenced directly, so rows of this type expect it to be present.
        helper.setText(R.id.item_monthly_footer_name, userInfo.childNick)
    }

}
