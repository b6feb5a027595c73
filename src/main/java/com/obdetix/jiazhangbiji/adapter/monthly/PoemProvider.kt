/*
 * Binds a monthly-report row for the poem section. It writes the HTML title and description when
 * they are non-empty, then passes item.tangShi.tangShiInfo to the BalloonView to display.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.BalloonView

/**
 *@Package: com.obdetix.jiazhangbiji.adapter.monthly
 */
class PoemProvider(private val viewType: Int, override val layoutId: Int) : BaseItemProvider<MonthlyInfoBean>() {
    override val itemViewType: Int
        get() = viewType

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val titleTv = helper.getView<TextView>(R.id.view_monthly_title_tv)
        val titleContentTv = helper.getView<TextView>(R.id.view_monthly_title_content)
        // An empty title or description leaves the recycled views showing the previous row's text.
        item.tangShi?.run {
            if (ObjectUtils.isNotEmpty(title)) {
                titleTv.text = Html.fromHtml(title)
            }
            if (ObjectUtils.isNotEmpty(desc)) {
                titleContentTv.text = Html.fromHtml(desc)
            }
        }

        // The BalloonView is given the whole list on every bind; how it lays the list out is up to
        // that view.
        helper.getView<BalloonView>(R.id.item_monthly_balloon)
            .setData(item.tangShi.tangShiInfo)


    }
}
