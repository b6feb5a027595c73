/*
 * Binds one keyboard key: the name is shown and the key's enabled state follows stateEnabled.
 */
package com.obdetix.jiazhangbiji.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.ProductKeyboardBean

/**
 * @Description 键盘按键列表
 */
class ProductKeyboardAdapter(mContext: Context) : BaseQuickAdapter<ProductKeyboardBean, BaseViewHolder>(R.layout.item_product_keyboard_text) {
    override fun convert(holder: BaseViewHolder, item: ProductKeyboardBean) {
        val mKeyName = holder.getView<TextView>(R.id.item_text_tv)
        // trim removes leading and trailing whitespace, so " A " displays as "A".
        mKeyName.text = item.keyName.trim()
        // A disabled key stays in the list but is drawn with isEnabled false.
        mKeyName.isEnabled = item.stateEnabled
    }
}
