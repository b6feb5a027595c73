package com.obdetix.jiazhangbiji.utils.mention

import android.text.Spannable
import android.widget.EditText
import com.obdetix.jiazhangbiji.utils.mention.watcher.ClassSpanWatcher
import com.obdetix.jiazhangbiji.utils.mention.span.MentionEditableFactory
import com.obdetix.jiazhangbiji.utils.mention.span.MentionSpan
import com.obdetix.jiazhangbiji.utils.mention.span.SpanBuilder

object DefaultMentionRenderer : MentionRenderer {
    override fun toSpannable(user: User): Spannable {
        // The User object is itself attached as a span over the whole "@name", beside the color
        // span from buildSpannable.
        return SpanBuilder.applySpans(user.buildSpannable(), user)
    }
    override fun bindEditText(editText: EditText) {
        // The factory is installed before the text is cleared, so the editable typed into is
        // already one of its own, with the span watcher.
        editText.setEditableFactory(MentionEditableFactory(ClassSpanWatcher(MentionSpan::class)))
        editText.setText(null)
    }

}
