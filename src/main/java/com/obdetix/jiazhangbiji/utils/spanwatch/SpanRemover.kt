/*
 * When a changed span is a SpanValidator that reports itself outdated, every span overlapping the
 * validator's current range that passes removePredicate is removed from the text.
 */
package com.obdetix.jiazhangbiji.utils.spanwatch

import android.text.Spannable
import com.obdetix.jiazhangbiji.utils.mention.span.SpanValidator

class SpanRemover(
    /**
     * 仅对满足条件的列中的 span 才进行移除操作
     */
    private val removePredicate: (Any) -> Boolean,
) : SpanWatcherAdapter() {

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        // 先校验what是否是我们要检查的spanValidator
        if (what is SpanValidator && what.isOutdated(text)) {
            // The validator's own bounds are used, so the validator itself is among the results
            // and is removed too if removePredicate accepts it.
            text.getSpans(
                text.getSpanStart(what),
                text.getSpanEnd(what),
                Any::class.java
            ).filter {
                removePredicate(it)
            }.forEach {
                // 从text中移除所有的突变为无效范围的span
                text.removeSpan(it)
            }
        }
    }
}
