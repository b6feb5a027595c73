/*
 * Creates editables with every given NoCopySpan attached over the full text, inclusive at both
 * ends, so the spans keep covering text inserted at either edge.
 */
package com.obdetix.jiazhangbiji.utils.mention.span

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder

class MentionEditableFactory(vararg spans: NoCopySpan) : Editable.Factory() {
    private val spans: Array<out NoCopySpan>

    init {
        this.spans = spans
    }

    override fun newEditable(source: CharSequence): Editable {
        val editable = SpannableStringBuilder.valueOf(source)
        for (span in spans) {
            editable.setSpan(span, 0, source.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return editable
    }
}
