/*
 * Glide target that wraps the loaded bitmap in a BitmapDrawable and hands it to the
 * WaveProgressView through setLitDrawable, without touching the view's background.
 */
package com.obdetix.jiazhangbiji.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.obdetix.jiazhangbiji.view.WaveProgressView

class LitDrawableTarget(private val view: WaveProgressView) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmapDrawable = BitmapDrawable(resource)
        view.setLitDrawable(bitmapDrawable)
    }
}
