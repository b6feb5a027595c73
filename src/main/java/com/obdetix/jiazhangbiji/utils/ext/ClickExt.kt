package com.obdetix.jiazhangbiji.utils.ext

import android.view.View

/**
 * Click handlers set in one call, as View.onClick in ViewExt.kt does; kept apart from that file so
 * they do not wait on what it needs (LoginActivity).
 */

fun View.setOnClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

fun View.setOnClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}

fun Any.setOnClickAction(view: View, action: () -> Unit) {
    view.setOnClickListener { action() }
}
