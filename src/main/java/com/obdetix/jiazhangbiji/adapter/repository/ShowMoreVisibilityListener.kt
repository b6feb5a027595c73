/*
 * Shows the "more" view only when the text lays out to four or more lines, checking once just
 * before the first draw.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * 根据行数确定更多出现与否的监听器，在绘制前执行一次
 * @param textView 需要监听行数的文本view
 * @param moreView 需要显示或隐藏的more view
 */
class ShowMoreVisibilityListener internal constructor(private val textView: TextView, private val moreView: TextView) : ViewTreeObserver.OnPreDrawListener {
    //如果布局时显示行数大于等于4，则显示更多
    override fun onPreDraw(): Boolean {
        // The listener removes itself first, so it runs once per registration.
        textView.viewTreeObserver.removeOnPreDrawListener(this)
        val lineCount = textView.lineCount
        //手动设置moreView是否显示
        moreView.visibility = if (lineCount >= 4) View.VISIBLE else View.GONE
        // Returning false cancels this frame, so the next draw already reflects the new
        // visibility.
        return false
    }

}
