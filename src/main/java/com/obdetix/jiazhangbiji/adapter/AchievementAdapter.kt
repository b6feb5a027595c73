/*
 * Binds achievement rows, where each item's status picks between a static icon in an ImageView and
 * a WaveProgressView that shows partial progress. For in-progress items, two Glide bitmap loads
 * feed the wave view. GreyIconTarget sets one bitmap as its background and LitIconTarget passes
 * the other as its lit drawable. The pair of targets is stored as a tag on the row so that the
 * next bind of that row can clear them first.
 */
package com.obdetix.jiazhangbiji.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.WaveProgressView

class AchievementAdapter (achievementInfos: ArrayList<AchievementInfoBean>): BaseQuickAdapter<AchievementInfoBean, BaseViewHolder>(R.layout.item_achievement_img, achievementInfos) {
    override fun convert(helper: BaseViewHolder, item: AchievementInfoBean) {
        val textView = helper.getView<TextView>(R.id.item_achievement_progress)
        val imageView = helper.getView<ImageView>(R.id.item_achievement_img)
        val waveProgressView = helper.getView<WaveProgressView>(R.id.item_achievement_wpv)
        waveProgressView.setHeightDp(135)
        // A reused row drops its last item's percentage and the icon loads still running for it.
        textView.visibility = View.GONE
        (helper.itemView.getTag(R.id.item_achievement_wpv) as? List<*>)?.forEach { Glide.with(context).clear(it as Target<*>) }
        // Status 0 and status 2 differ only in which icon URL they load, and only status 1 uses
        // the wave view. For any other status no branch runs, so image and wave visibility stay as
        // the row's previous bind left them.
        if(item.status == 0){
            imageView.visibility = View.VISIBLE
            waveProgressView.visibility = View.INVISIBLE
            GlideImageUtils.loadBigImageNoTransform(context, item.achievementIconGrey, imageView)
        }else if (item.status == 2){
            imageView.visibility = View.VISIBLE
            waveProgressView.visibility = View.INVISIBLE
            GlideImageUtils.loadBigImageNoTransform(context, item.achievementIcon, imageView)
        }else if (item.status == 1){
            imageView.visibility = View.INVISIBLE
            waveProgressView.visibility = View.VISIBLE
            // The list holds the two targets returned by into() and stays on the row until a later
            // status-1 bind replaces it.
            helper.itemView.setTag(R.id.item_achievement_wpv, listOf(
                    Glide.with(context).asBitmap().load(item.achievementIconGrey).into(GreyIconTarget(waveProgressView)),
                    Glide.with(context).asBitmap().load(item.achievementIcon).into(LitIconTarget(waveProgressView))))
            // The value is truncated, not rounded: a rate of 0.456 gives 45, and 0.009 gives 0.
            val percent = (item.achievementFinishRate*100).toInt()
            waveProgressView.current = percent
            // The label shows only for partial progress, so 0 and 100 or more show no text.
            if(percent in 1..99){
                textView.visibility = View.VISIBLE
                textView.text = "${percent}%"
            }else{
                textView.visibility = View.GONE
            }
        }
    }


    /**
     * The loaded bitmap becomes the whole background of the wave view.
     */
    class GreyIconTarget(private val view: WaveProgressView): SimpleTarget<Bitmap>(){
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val drawable = BitmapDrawable(resource)
            view.background = drawable
        }
    }

    class LitIconTarget(private val view: WaveProgressView): SimpleTarget<Bitmap>(){
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val drawable = BitmapDrawable(resource)
            view.setLitDrawable(drawable)
        }
    }
}
