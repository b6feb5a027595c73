/*
 * Contract for turning a User into a Spannable and preparing an EditText.
 */
package com.obdetix.jiazhangbiji.utils.mention

import android.text.Spannable
import android.widget.EditText

interface MentionRenderer {

    fun toSpannable(user: User): Spannable

    fun bindEditText(editText: EditText)

}
