/*
 * Binds a monthly-report row that shows the item's books as a horizontal strip. The nested
 * RecyclerView gets a horizontal LinearLayoutManager and a fresh MonthlyBookAdapter built from
 * item.book.bookInfo, and convertAlt repeats this with adapter type 1.
 */
package com.obdetix.jiazhangbiji.adapter.monthly

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean

/**
 *@Package: com.obdetix.jiazhangbiji.adapter.monthly
 */
class BookListProvider(context: Context, private val viewType: Int, override val layoutId: Int) :
    BaseItemProvider<MonthlyInfoBean>() {
    /**
     * Overwritten on each bind, so this field and bookAdapter refer only to the most recently
     * bound row, not to every row on screen.
     */
    var recyclerView: RecyclerView? = null
    var bookAdapter: MonthlyBookAdapter? = null
    override val itemViewType: Int
        get() = viewType

    /**
     * A new layout manager and adapter replace the old ones on every bind, so a recycled row never
     * keeps the previous item's books.
     */
    override fun convert(helper: BaseViewHolder, item: MonthlyInfoBean) {

        recyclerView = helper.getView(R.id.item_monthly_book_rlv)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@BookListProvider.context, LinearLayoutManager.HORIZONTAL, false)
        }
        bookAdapter = MonthlyBookAdapter(0, context, item.book.bookInfo)
        recyclerView?.adapter = bookAdapter

    }

    /**
     * Binds like [convert], but creates the book adapter with type 1.
     */
    fun convertAlt(helper: BaseViewHolder, item: MonthlyInfoBean) {

        recyclerView = helper.getView(R.id.item_monthly_book_rlv)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(this@BookListProvider.context, LinearLayoutManager.HORIZONTAL, false)
        }
        bookAdapter = MonthlyBookAdapter(1, context, item.book.bookInfo)
        recyclerView?.adapter = bookAdapter

    }
}
