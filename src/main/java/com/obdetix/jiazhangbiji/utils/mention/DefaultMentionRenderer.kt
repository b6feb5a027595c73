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
        // The text is cleared before the factory is installed; the factory applies only to text
        // set afterwards.
        editText.setText(null)
        editText.setEditableFactory(MentionEditableFactory(ClassSpanWatcher(MentionSpan::class)))
    }

}
