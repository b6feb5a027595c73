/*
 * Lets a span report, against given text, whether it is outdated.
 */
package com.obdetix.jiazhangbiji.utils.mention.span

import android.text.Spannable

interface SpanValidator {

    fun isOutdated(text: Spannable): Boolean
}
