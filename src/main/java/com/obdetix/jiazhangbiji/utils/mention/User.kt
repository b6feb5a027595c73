/*
 * A mention that serves as its own span: buildSpannable colors '@name' with ziColor, and
 * isOutdated reports true once the covered text no longer equals '@name', for example after a name
 * change.
 */
package com.obdetix.jiazhangbiji.utils.mention

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.obdetix.jiazhangbiji.utils.mention.span.MentionSpan
import com.obdetix.jiazhangbiji.utils.mention.span.SpanValidator

data class User(

    val id: String,

    var name: String,

    val ziColor: Int

) : MentionSpan, SpanValidator {

    var spanIndex = 0

    var extra = ""

    override fun isOutdated(text: Spannable): Boolean {
        val start = text.getSpanStart(this)
        val end = text.getSpanEnd(this)
        // A span not attached to the text counts as current.
        if (start < 0 || end < 0) {
            return false
        }
        return text.subSequence(start, end).toString() != "@$name"
    }

    fun buildSpannable(): Spannable {
        val spannable = SpannableString("@$name")
        val span = ForegroundColorSpan(ziColor)
        spannable.setSpan(span, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

}
