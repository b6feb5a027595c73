/*
 * Widens a selection to cover mention spans and passes a selected mention to a listener; the
 * listener field is cleared on every return.
 */
package com.obdetix.jiazhangbiji.utils.mention

import android.text.Selection
import android.text.Spannable
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.mention.span.MentionSpan

object MentionSelectionHandler {
    private var listener: OnMentionSelectedListener? = null

    fun handleSelection(text: Spannable, listener: OnMentionSelectedListener): Boolean {
        this.listener = listener
        val start = Selection.getSelectionStart(text)
        val end = Selection.getSelectionEnd(text)
        val spans = text.getSpans(start, end, MentionSpan::class.java)
        // A span ending exactly at the selection start, e.g. the cursor right after '@Tom', gets
        // fully selected, and true is returned only when the selection was collapsed.
        val selectedSpan = spans.firstOrNull { text.getSpanEnd(it) == start }
        if (selectedSpan != null) {
            val shouldDelete = start == end
            val newStart = text.getSpanStart(selectedSpan)
            val newEnd = text.getSpanEnd(selectedSpan)
            Selection.setSelection(text, newStart, newEnd)
            this.listener = null
            return shouldDelete
        }
        // A non-empty range over a mention hands its first span, cast to User, to the listener; a
        // failure is printed and false is returned.
        if(end > start){
            val mentionSpan = text.getSpans(start, end, MentionSpan::class.java)
            if(ObjectUtils.isNotEmpty(mentionSpan)){
                try {
                    listener.onMentionSelected(mentionSpan[0] as User)
                    this.listener = null
                    return true
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
        this.listener = null
        return false
    }

    interface OnMentionSelectedListener {
        fun onMentionSelected(user: User)
    }
}
