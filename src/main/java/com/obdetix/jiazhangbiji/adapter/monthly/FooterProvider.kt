/*
 * Binds the closing row of the monthly report by putting the child's nickname from the item's user
 * info into the footer name view. Type and layout come from the constructor.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean

class FooterProvider(private val type: Int, private val layout: Int) : BaseItemProvider<MonthlyInfoBean>() {

    override val layoutId: Int get() = layout
    override val itemViewType: Int get() = type

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val userInfo = item.userInfo
        helper.setText(R.id.item_monthly_footer_name, userInfo.childNick)
    }

}
