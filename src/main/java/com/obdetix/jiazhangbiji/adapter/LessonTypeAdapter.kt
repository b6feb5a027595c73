/*
 * Renders lesson types as single text items, one per LessonTypeBean.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.LessonTypeBean

class LessonTypeAdapter(lessonTypeList: ArrayList<LessonTypeBean>) : BaseQuickAdapter<LessonTypeBean, BaseViewHolder>(R.layout.item_lesson_type, lessonTypeList) {
    override fun convert(helper: BaseViewHolder, item: LessonTypeBean) {
        val itemTv = helper.getView<TextView>(R.id.item_text_tv)
        itemTv.text = item.lessonTypeName
        // The bean's isSelected sets the text view's selected state, so the caller must update the
        // bean and rebind to move the selection.
        itemTv.isSelected = item.isSelected
    }

}
