/*
 * Shows selectable books as rows with a cover, a name, a check mark and an optional child avatar
 * taken from the first achievement. Tapping a row flips the book's isSelect flag and updates the
 * check mark at once. It then reports the book to the one BookSelectListener that the caller
 * registers through setOnBookSelectListener.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class BookSelectAdapter(dataBean: ArrayList<BookDataBean>) : BaseQuickAdapter<BookDataBean, BaseViewHolder>(R.layout.item_select_book, dataBean) {

    private var listener: BookSelectListener? = null

    override fun convert(helper: BaseViewHolder, list: BookDataBean) {
        val itemImg = helper.getView<RoundedImageView>(R.id.riv_book_pic)
        val itemCheckImg = helper.getView<ImageView>(R.id.iv_select_book)
        val bookDesc = helper.getView<TextView>(R.id.tv_book_des)

        val achievement = helper.getView<ImageView>(R.id.iv_achievement)
        GlideImageUtils.loadThumbnailImage(context, list.bookCover, itemImg, 5, 100)
        itemCheckImg.isSelected = list.isSelect
        bookDesc.text = list.bookName
        // The avatar appears only when the achievement list is non-empty, and only the first
        // entry's childHeadImg is loaded; otherwise the view is removed from layout.
        if(ObjectUtils.isNotEmpty(list.achievement) && list.achievement.size > 0){
            achievement.visibility = View.VISIBLE
            GlideImageUtils.loadThumbnailDefaultBigImage(context, list.achievement[0].childHeadImg, achievement, 30)
        }else{
            achievement.visibility = View.GONE
        }
        helper.itemView.run {
            setOnClickListener {
                // Subtracting headerLayoutCount turns the holder position into an index into data;
                // with one header, a row at adapter position 3 reads data[2].
                val positions = helper.adapterPosition - headerLayoutCount
                list.isSelect = !data[positions].isSelect
                itemCheckImg.isSelected = list.isSelect
                listener?.onBookSelected(list)
            }
        }
    }

    fun setOnBookSelectListener(listener: BookSelectListener) {
        this.listener = listener
    }

    interface BookSelectListener {
        fun onBookSelected(book: BookDataBean)
    }
}
