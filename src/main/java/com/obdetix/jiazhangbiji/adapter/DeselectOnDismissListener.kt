/*
 * Clears the given image view's selected state whenever the popup it is attached to closes.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.ImageView
import android.widget.PopupWindow

/**
 * 弹窗关闭时取消选中
 */
class DeselectOnDismissListener(private val view: ImageView) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        view.isSelected = false
    }
}
