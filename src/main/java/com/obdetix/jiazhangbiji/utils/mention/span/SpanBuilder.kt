/*
 * Copies text into a SpannableString and attaches each given span over its whole length, exclusive
 * at both ends.
 */
package com.obdetix.jiazhangbiji.utils.mention.span

import android.text.Spannable
import android.text.SpannableString

object SpanBuilder {
    fun applySpans(plaintext: CharSequence, vararg spans: Any): Spannable {
        val spannable: Spannable = SpannableString.valueOf(plaintext)
        for (span in spans) {
            spannable.setSpan(span,0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
