/*
 * Binds book rows in a clock-in list, each with a finish toggle and a remove button whose
 * behaviour depends on the shared deleteMode flag. deleteMode is read only inside convert, so a
 * change to it reaches a row only when that row is bound again.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.RoundedImageView

class ClockInBookAdapter(context: Context, mPoetryInfoBeans: ArrayList<BookDataBean>) : BaseQuickAdapter<BookDataBean, BaseViewHolder>(R.layout.item_clock_in_book, mPoetryInfoBeans) {

    var deleteMode = false
    var removeListener: OnBookRemovedListener? = null

    init {
        addChildClickViewIds(R.id.book_del_btn)
    }

    override fun convert(helper: BaseViewHolder, item: BookDataBean) {
        val root = helper.getView<ConstraintLayout>(R.id.item_clock_in_book_root)
        val bookLogo = helper.getView<RoundedImageView>(R.id.riv_book_logo)
        GlideImageUtils.loadThumbnailImage(context, item.bookCover, bookLogo, 3, 60)
        helper.setText(R.id.item_clock_in_book_name, item.bookName)
        helper.setText(R.id.item_clock_in_book_des,item.tags)
        val did = helper.getView<ImageView>(R.id.item_clock_in_book_state)
        // Outside delete mode, a tap flips item.isFinish between 1 and 0 and also flips the icon's
        // selected state, keeping the two in step without a rebind. In delete mode the listener is
        // cleared, so the icon ignores taps.
        if (!deleteMode) {
            did.setOnClickAction {
                if (item.isFinish == 1) {
                    item.isFinish = 0
                } else {
                    item.isFinish = 1
                }
                did.isSelected = !did.isSelected
            }
        } else {
            did.setOnClickListener(null)
        }
        // This is set from the item on every bind, because a recycled row may still carry the
        // previous item's selected state.
        did.isSelected = item.isFinish == 1
        //书籍删除按钮
        val delBY = helper.getView<ImageView>(R.id.book_del_btn)
        if (deleteMode) {
            delBY.visibility = View.GONE
        } else {
            delBY.visibility = View.VISIBLE
            //模拟删除书籍
            delBY.setOnClickAction {
                // The full rebind after removal also refreshes the position-based background of
                // the rows that shifted, and removeListener is told only after the list has
                // changed.
                remove(item)
                notifyDataSetChanged()
                removeListener?.onBookRemoved()
            }
        }

        if (helper.adapterPosition == data.size) {
            root.setBackgroundResource(R.drawable.bg_fafafc_bottom_5)
        } else {
            root.setBackgroundResource(R.color.c_fafafc)
        }


    }

    interface OnBookRemovedListener {
        fun onBookRemoved()
    }

}
