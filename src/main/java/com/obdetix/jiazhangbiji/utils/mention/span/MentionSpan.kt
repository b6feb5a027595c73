package com.obdetix.jiazhangbiji.utils.mention.span

/**
 * User implements this, so getSpans on this type finds mentions.
 */
interface MentionSpan {

    // Empty marker interface to the provided spannable is checked by class locating

}
