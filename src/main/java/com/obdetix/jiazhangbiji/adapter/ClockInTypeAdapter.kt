/*
 * Binds clock-in type rows to a fixed icon and the type's name.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean

class ClockInTypeAdapter : BaseQuickAdapter<ClockInTypeBean, BaseViewHolder>(R.layout.item_clock_in_type) {

 /**
  * Index 0 holds the icon for typeId 1, so the array covers typeIds 1 through 6.
  */
 private val iconRes = arrayOf(
         R.drawable.icon_clock_in_1 ,
         R.drawable.icon_clock_in_2 ,
         R.drawable.icon_clock_in_3 ,
         R.drawable.icon_clock_in_4 ,
         R.drawable.icon_clock_in_5 ,
         R.drawable.icon_clock_in_6)

    override fun convert(helper: BaseViewHolder, item: ClockInTypeBean) {
        val typeIv = helper.getView<ImageView>(R.id.item_clock_in_type_iv)

        // typeId 4 reads iconRes[3], and a typeId below 1 or above 6 throws
        // ArrayIndexOutOfBoundsException.
        typeIv.setImageResource(iconRes[item.typeId - 1])
        helper.setText(R.id.item_clock_in_type_tv , item.typeName)
    }
}
