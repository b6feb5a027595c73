/*
 * Lists children by nickname and reports the tapped child's id and nickname to the registered
 * SchoolAgeListener.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.GrowthRecordUserInfoBean

class SchoolAgeAdapter(val count: Int): BaseQuickAdapter<GrowthRecordUserInfoBean, BaseViewHolder>(R.layout.item_view_select_school_age, null)    {

    private var listener: SchoolAgeListener? = null

    override fun convert(helper: BaseViewHolder, item: GrowthRecordUserInfoBean) {
        helper.setText(R.id.tv_title, item.childNick)
        helper.getView<TextView>(R.id.tv_title).setOnClickListener {
            listener?.onSchoolAgeSelected(item.childId, item.childNick)
        }
        // The divider is hidden only on the row whose position equals count - 1, using the
        // constructor's count rather than the data size; with count 3, rows 0 and 1 keep it and
        // row 2 hides it.
        helper.getView<View>(R.id.view_line).visibility = if(helper.adapterPosition == count -1) View.GONE else View.VISIBLE
    }

    fun setOnSchoolAgeListener(listener: SchoolAgeListener) {
        this.listener = listener
    }

    interface SchoolAgeListener{
        fun onSchoolAgeSelected(childId: String, childNick: String)
    }
}
