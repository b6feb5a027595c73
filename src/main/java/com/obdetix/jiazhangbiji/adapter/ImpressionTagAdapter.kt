/*
 * Binds each TagInfoBean from the given list to a text view that shows tagName, with the view's
 * selected state copied from the bean's selected flag so the selected styling follows the data.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.TagInfoBean
import java.util.ArrayList

class ImpressionTagAdapter(context: Context, tags: ArrayList<TagInfoBean>) :
        BaseQuickAdapter<TagInfoBean, BaseViewHolder>(R.layout.item_impression_text, tags) {

    override fun convert(holder: BaseViewHolder, tagInfo: TagInfoBean) {
        val text = holder.getView<TextView>(R.id.item_text_tv)
        text.text = tagInfo.tagName
        text.isSelected = tagInfo.selected
    }

}
