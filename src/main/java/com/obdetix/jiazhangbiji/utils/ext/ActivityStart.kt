/*
 * Starts an activity for a given class from any Context, optionally copying String, Int, Long or
 * Boolean pairs into the Intent as extras; the other three functions all forward to the two
 * kStartActivity overloads.
 */
package com.obdetix.jiazhangbiji.utils.ext

import android.content.Context
import android.content.Intent

fun <T> Context.kStartActivity(clazz: Class<T>) {
    startActivity(Intent(this, clazz))
}

fun <V, T> Context.kStartActivity(clazz: Class<T>, vararg pairs: Pair<String, V>) {
    val intent = Intent(this, clazz)
    pairs.forEach {
        // V is erased at runtime, so each value's type is checked here; any other type, or a null
        // value, throws IllegalArgumentException before startActivity runs, so no activity starts.
        when (val extraValue = it.second) {
            is String -> {
                intent.putExtra(it.first, extraValue)
            }

            is Int -> {
                intent.putExtra(it.first, extraValue)
            }

            is Long -> {
                intent.putExtra(it.first, extraValue)
            }

            is Boolean -> {
                intent.putExtra(it.first, extraValue)
            }

            else -> throw IllegalArgumentException("不支持的 Intent 参数类型")
        }
    }
    startActivity(intent)
}

fun <T> Context.startActivity(clazz: Class<T>) = kStartActivity(clazz)

fun <V, T> Context.startActivityWithExtras(clazz: Class<T>, vararg pairs: Pair<String, V>) =
    kStartActivity(clazz, *pairs)

fun <V, T> Any.startActivityWithExtras(context: Context, clazz: Class<T>, vararg pairs: Pair<String, V>) =
    context.kStartActivity(clazz, *pairs)
