/*
 * Thin extension wrappers that let views, contexts and activities call click, display, login-state
 * and toast helpers directly; each body forwards to a platform setter or to DisplayUtils,
 * PreferenceHelper, ToastUtils or LoginActivity and keeps no state of its own.
 */
package com.obdetix.jiazhangbiji.utils.ext

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.obdetix.jiazhangbiji.activity.LoginActivity
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ToastUtils

/**
 * View拓展
 */

fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

fun View.onClick(method: () -> Unit) {
    setOnClickListener {
        method()
    }
}

fun TextView.addStrike() {
    // OR-ing keeps whatever flags the paint already has and only adds strike-through.
    paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun Context.dp2px(dpValue: Float): Int {
    return DisplayUtils.dpToPxWithContext(this, dpValue)
}

fun View.setVisible(isVisible: Boolean) {
    // Hiding uses GONE rather than INVISIBLE, so the view also stops taking layout space.
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun Context.getUid(): String {
    return PreferenceHelper.getUserId()
}

fun Context.isLogin(): Boolean {
    return PreferenceHelper.isLoggedIn()
}

/**
 * Returns false at the first null argument; with no arguments at all it returns true.
 */
fun Any.allNotNull(vararg any: Any?): Boolean {
    any.forEach {
        if (it == null) {
            return false
        }
    }
    return true
}

fun Context.toast(msg: String) {
    ToastUtils.showToastWithContext(this, msg)
}

/**
 * A null other never equals the String from getUid, so it yields false.
 */
fun Context.isSelf(other: String?) = (getUid() == other)

fun Activity.goLogin(context: Context, requestCode: Int) {
    LoginActivity.start(context, requestCode)
}
