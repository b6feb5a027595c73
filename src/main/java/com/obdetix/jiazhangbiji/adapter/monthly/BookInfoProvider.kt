/*
 * Binds a monthly-report row whose title and description come from the item's book, rendering each
 * as HTML. The view type and layout are those passed to the constructor.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils

class BookInfoProvider(private val type: Int, private val layout: Int) : BaseItemProvider<MonthlyInfoBean>() {

    override val itemViewType: Int get() = type
    override val layoutId: Int get() = layout

    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val viewTitle = helper.getView<TextView>(R.id.view_monthly_title_tv)
        val viewContent = helper.getView<TextView>(R.id.view_monthly_title_content)
        // Nothing is written when book is null. A title or desc rejected by isNotEmpty leaves that
        // view's earlier text in place.
        item.book?.let {
            val book = item.book
            if (ObjectUtils.isNotEmpty(book?.title)) viewTitle.text = Html.fromHtml(book?.title)
            if (ObjectUtils.isNotEmpty(book?.desc)) viewContent.text = Html.fromHtml(book?.desc)
        }
    }
}
