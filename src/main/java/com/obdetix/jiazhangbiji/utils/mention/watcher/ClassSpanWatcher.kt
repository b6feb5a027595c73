package com.obdetix.jiazhangbiji.utils.mention.watcher

import android.text.NoCopySpan
import android.text.SpanWatcher
import com.obdetix.jiazhangbiji.utils.spanwatch.SpanRemover
import kotlin.reflect.KClass

/**
 * Watches an editable for spans of spanClass: once such a span reports itself outdated (see
 * SpanValidator), every span of that class over its range is removed. As a NoCopySpan it stays
 * with the editable it is set on and is not copied into other text.
 */
class ClassSpanWatcher(spanClass: KClass<*>) :
    SpanWatcher by SpanRemover({ spanClass.isInstance(it) }), NoCopySpan
