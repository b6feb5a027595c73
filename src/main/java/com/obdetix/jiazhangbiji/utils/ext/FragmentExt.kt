/*
 * Creates a fragment through its no-argument constructor via reflection, and in the second
 * overload puts String, Int or Long pairs into a new Bundle set as the fragment's arguments.
 */
package com.obdetix.jiazhangbiji.utils.ext

import android.os.Bundle
import androidx.fragment.app.Fragment

fun <T : Fragment> Any.kInitFragment(clazz: Class<T>): T {
    return clazz.newInstance()
}

fun <V, T : Fragment> Any.kInitFragment(clazz: Class<T>, vararg pairs: Pair<String, V>): T {
    val fragment = clazz.newInstance()
    val args = Bundle()

    pairs.forEach {
        // Boolean values, which kStartActivity accepts, fall to the else branch here and throw, as
        // do null values.
        when (val bundleValue = it.second) {
            is String -> {
                args.putString(it.first, bundleValue)
            }

            is Int -> {
                args.putInt(it.first, bundleValue)
            }

            is Long -> {
                args.putLong(it.first, bundleValue)
            }

            else -> throw IllegalArgumentException("不支持的 Bundle 参数类型")
        }
    }

    fragment.arguments = args
    return fragment
}
