/*
 * Shows targetView only when textView lays out to four or more lines, checking once just before
 * the next draw after it is added to textView's ViewTreeObserver.
 */
package com.obdetix.jiazhangbiji.adapter.mineadmin

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * description ：获取预绘制后的lineCount
 */
class LineCountPreDrawListener(private val textView: TextView, private val targetView: TextView) :
    ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // 移除监听器，避免重复调用
        textView.viewTreeObserver.removeOnPreDrawListener(this)
        // 获取 TextView 的行数
        val lineCount = textView.lineCount
        targetView.visibility = if (lineCount >= 4) View.VISIBLE else View.GONE
        // Returning false cancels this draw pass, so the frame is drawn again with the new
        // visibility.
        return false
    }
}
