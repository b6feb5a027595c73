/*
 * Glide target that wraps the loaded bitmap in a BitmapDrawable and installs it as the whole
 * background of the given WaveProgressView once loading finishes.
 */
package com.obdetix.jiazhangbiji.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.obdetix.jiazhangbiji.view.WaveProgressView

class BackgroundImageTarget(private val view : WaveProgressView) : SimpleTarget<Bitmap> (){
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmapDrawable = BitmapDrawable(resource)
        view.background = bitmapDrawable
    }
}
