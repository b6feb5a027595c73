/*
 * Lists book sets with a cover, a title and a sub-book count, and reads two display switches while
 * binding. showFooter adds a divider and a more-books link under the last row, and selectAllMode
 * swaps which of two text views is visible. A change to either switch shows only when rows rebind.
 * Clicks go to the one BookActionListener.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class SelectBooksAdapter(dataBeans: ArrayList<BookDataBean>) : BaseQuickAdapter<BookDataBean, BaseViewHolder>(R.layout.item_select_books, dataBeans) {

    var showFooter: Boolean = false
    var selectAllMode: Boolean = false
    private var listener: BookActionListener? = null

    override fun convert(helper: BaseViewHolder, item: BookDataBean) {
        val lineView = helper.getView<View>(R.id.view_line_bottom8)
        val tvMoreView = helper.getView<TextView>(R.id.tv_more_books)
        val picView = helper.getView<RoundedImageView>(R.id.riv_books_pic)
        val titleView = helper.getView<TextView>(R.id.tv_books_title)
        val desView = helper.getView<TextView>(R.id.tv_suit_des)
        val buyView = helper.getView<TextView>(R.id.tv_click)
        val selectView = helper.getView<TextView>(R.id.tv_books_more)
        val selectAllView = helper.getView<TextView>(R.id.tv_select_all)
        // The footer views appear only on the row where adapterPosition equals data.size - 1; with
        // five books, only position 4 shows them.
        lineView.visibility = if (showFooter && data.size - 1 == helper.adapterPosition) View.VISIBLE else View.GONE
        tvMoreView.visibility = if (showFooter && data.size - 1 == helper.adapterPosition) View.VISIBLE else View.GONE
        selectView.visibility = if (selectAllMode) View.GONE else View.VISIBLE
        selectAllView.visibility = if (selectAllMode) View.VISIBLE else View.GONE
        GlideImageUtils.loadThumbnailImage(context, item.bookCover, picView, 3, 60)
        titleView.text = item.bookName
        // The description is built from subBookNum, so a set with 6 sub-books shows a count of 6.
        desView.text = "套装书·共${item.subBookNum}本"
        // Listeners are reassigned on every bind, so a recycled row calls back with its current
        // item.
        tvMoreView.setOnClickListener {
            listener?.onMoreBooksClicked()
        }
        buyView.setOnClickListener {
            listener?.onBookClicked(item)
        }
    }

    fun setOnBookActionListener(listener: BookActionListener) {
        this.listener = listener
    }

    interface BookActionListener {
        fun onMoreBooksClicked()
        fun onBookClicked(book: BookDataBean)
    }
}
