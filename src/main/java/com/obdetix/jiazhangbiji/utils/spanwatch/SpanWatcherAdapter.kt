/*
 * Implements SpanWatcher with empty callbacks so subclasses such as SpanRemover override only the
 * notification they need.
 */
package com.obdetix.jiazhangbiji.utils.spanwatch

import android.text.SpanWatcher
import android.text.Spannable

open class SpanWatcherAdapter : SpanWatcher {
    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {

    }

    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {

    }

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
    }
}
