/*
 * Sets the counter to its first-page value, for example "1/4" for four pages.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.TextView

class PageCounterUpdater(private val pageCounter: TextView, private val pages: List<*>) : Runnable {
    override fun run() {
        pageCounter.text = 1.toString() + "/" + pages.size
    }
}
