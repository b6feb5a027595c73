/*
 * Binds a monthly-report row for the work section. It writes the HTML title and description into
 * the header TextViews and hands item.work.workInfo to a BookShowView. convert fills that view
 * with setData and convertSync with setDataSync. convertSync is not an override, so the provider
 * framework calls only convert.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.text.Html
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.BookShowView

/**
 *@Package: com.obdetix.jiazhangbiji.adapter.monthly
 */
class WorkProvider(private val viewType: Int, override val layoutId: Int) : BaseItemProvider<MonthlyInfoBean>() {
    override val itemViewType: Int
        get() = viewType


    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val bookShowView = helper.getView<BookShowView>(R.id.lesson_show_book)
        val titleTv = helper.getView<TextView>(R.id.view_monthly_title_tv)
        val titleContentTv = helper.getView<TextView>(R.id.view_monthly_title_content)
        // Each field is written only when non-empty, so an empty one keeps the text a recycled
        // view last showed.
        item.work?.run {
            if (ObjectUtils.isNotEmpty(title)) {

                titleTv.text = Html.fromHtml(title)
            }
            if (ObjectUtils.isNotEmpty(desc)) {

                titleContentTv.text = Html.fromHtml(desc)
            }
        }

        // This runs after the header, so the book view is filled on every bind, even when the
        // title is empty.
        bookShowView.setData(item.work.workInfo)

    }

    /**
     * Binds like [convert], but fills the book view through [BookShowView.setDataSync].
     */
    fun convertSync(helper: BaseViewHolder, item: MonthlyInfoBean) {
        val bookShowView = helper.getView<BookShowView>(R.id.lesson_show_book)
        val titleTv = helper.getView<TextView>(R.id.view_monthly_title_tv)
        val titleContentTv = helper.getView<TextView>(R.id.view_monthly_title_content)
        item.work?.run {
            if (ObjectUtils.isNotEmpty(title)) {

                titleTv.text = Html.fromHtml(title)
            }
            if (ObjectUtils.isNotEmpty(desc)) {

                titleContentTv.text = Html.fromHtml(desc)
            }
        }

        bookShowView.setDataSync(item.work.workInfo)

    }
}
