/*
 * Forwards rendering to a settable delegate: while delegate is null, toSpannable throws
 * NullPointerException and bindEditText does nothing.
 */
package com.obdetix.jiazhangbiji.utils.mention

import android.text.Spannable
import android.widget.EditText

class DelegatingMentionRenderer() : MentionRenderer {

    var delegate: MentionRenderer? = null

    override fun toSpannable(user: User): Spannable {
        return delegate?.toSpannable(user) ?: throw NullPointerException("method: null")
    }

    override fun bindEditText(editText: EditText) {
        delegate?.bindEditText(editText)
    }

}
