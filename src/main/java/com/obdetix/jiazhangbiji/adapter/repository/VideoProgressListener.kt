/*
 * On each progress callback, shows the remaining playback time in a video row's label, making the
 * label visible first.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.DateUtils
import com.obdetix.jiazhangbiji.video.view.JzvdStdEmpty

internal class VideoProgressListener(private val holder: BaseViewHolder) : JzvdStdEmpty.OnProgressListener {

    override fun onProgress(progress: Int, currentPosition: Long, duration: Long) {
        holder.getView<TextView>(R.id.tv_template_video_time).visibility = View.VISIBLE
        // Remaining time is duration minus position: with a duration of 90000 and a position of
        // 30000, the value 60000 is formatted.
        val time = DateUtils.formatMinuteSecond(duration - currentPosition)
        holder.setText(R.id.tv_template_video_time, time)
    }
}
