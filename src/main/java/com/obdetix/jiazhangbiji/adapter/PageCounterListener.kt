/*
 * Keeps a "current/total" page counter in step with a ViewPager, and handles only page selection.
 */
package com.obdetix.jiazhangbiji.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

class PageCounterListener(private val pageCounter: TextView, private val pages: List<*>) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int,
                                positionOffset: Float, positionOffsetPixels: Int) {
    }

    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        // Position is zero-based, so selecting position 2 of 5 pages shows "3/5". The text is
        // posted to the counter's queue rather than set at once.
        pageCounter.post(object : Runnable {
            override fun run() {
                pageCounter.text = (position + 1).toString() + "/" + pages.size
            }
        })
    }

    override fun onPageScrollStateChanged(i: Int) {}
}
