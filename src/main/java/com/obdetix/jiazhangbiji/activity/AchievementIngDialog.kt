/*
 * Shows achievement progress and reward thumbnails in a dialog-styled Activity, filled from an
 * AchievementDialogItemBean passed as a serializable intent extra. onCreate sets the layout, makes
 * the status bar transparent, and then lets setUiShow bind the data. When there is exactly one
 * achievement, the single panel is filled. Any other count fills a two-achievement panel from the
 * first two entries. Gifts show one, two or three thumbnails depending on the list size. The close
 * button and the task-center row both finish the activity, and the row first hands a stored
 * preference value to WebActivity.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.AchievementDialogItemBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import kotlinx.android.synthetic.main.dialog_achievement_ing.*
import java.text.DecimalFormat

/**
 * 成就弹窗
 */
class AchievementIngDialog : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setUiShow runs, because the synthetic view properties used
        // there are looked up in this content view.
        setContentView(R.layout.dialog_achievement_ing)
        setStatusBarFullTransparent()
        setUiShow()
    }

    /**
     * 初始化界面
     */
    private fun setUiShow() {
        // This listener is registered before the data check, so the close button works even when
        // no bean was passed.
        dialog_achievement_close.setOnClickListener {
            finish()
        }
        // The extra is read under the key AchievementDialogItemBean. When this check fails, the
        // views keep their layout defaults and the task-center row gets no click listener.
        if ((ObjectUtils.isNotEmpty(intent.getSerializableExtra("AchievementDialogItemBean")))){
            val bean:AchievementDialogItemBean= intent.getSerializableExtra("AchievementDialogItemBean") as AchievementDialogItemBean
            // Formats percentages with at least one integer digit and exactly two decimals. For
            // example, a rate of 0.256 is scaled to 25.6 and prints as 25.60.
            val df2 = DecimalFormat("#0.00")
            if(ObjectUtils.isNotEmpty(bean)){
                if (ObjectUtils.isNotEmpty(bean.achievement)){
                    // Exactly one achievement uses the single panel; any other count takes the
                    // two-panel branch, which reads entries 0 and 1.
                    if (bean.achievement!!.size==1){
                        val achievement = bean.achievement

                        dialog_achievement_one_ll.visibility = View.VISIBLE
                        dialog_achievement_two_ll.visibility = View.GONE
                        // Glide loads asynchronously, so the grey image (set as the background)
                        // and the full image (passed to setLitDrawable) may arrive after
                        // setCurrent below. Each callback only sets its own property on the view.
                        Glide.with(this).asBitmap().load(achievement!![0].achievementIconGrey)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    val drawable: Drawable = BitmapDrawable(resource)
                                    dialog_achievement_one_img.background = drawable
                                }
                            })

                        Glide.with(this).asBitmap().load(achievement!![0].achievementIcon)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    val drawable: Drawable = BitmapDrawable(resource)
                                    dialog_achievement_one_img.setLitDrawable(drawable)
                                }
                            })

                       // The rate is scaled to a whole percent, so 0.256 becomes 25.6 and then 25.
                       // The !! means the first achievement's rate has to be present.
                       dialog_achievement_one_img.setCurrent((achievement[0].achievementFinishRate?.times(100))?.toInt()!!)

                        dialog_achievement_ing_name.text=achievement[0].achievementName
                        (achievement[0].achievementFinishRate?.times(100))?.toInt()
                        // The label is the fixed prefix followed by the two-decimal percent, so
                        // 0.256 shows as 25.60%.
                        dialog_achievement_ing_count.text="成就+"+df2.format(achievement[0].achievementFinishRate?.times(100))+"%"
                        dialog_achievement_ing_num.text=achievement[0].txt
                    }else{
                        val achievement = bean.achievement
                        dialog_achievement_one_ll.visibility = View.GONE
                        dialog_achievement_two_ll.visibility = View.VISIBLE
                        // Uses the same grey-then-lit loading as the single panel, first for entry
                        // 0 into two_img1 and then for entry 1 into two_img2.
                        Glide.with(this).asBitmap().load(achievement!![0].achievementIconGrey)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    val drawable: Drawable = BitmapDrawable(resource)
                                    dialog_achievement_two_img1.background = drawable
                                }
                            })

                        Glide.with(this).asBitmap().load(achievement!![0].achievementIcon)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    val drawable: Drawable = BitmapDrawable(resource)
                                    dialog_achievement_two_img1.setLitDrawable(drawable)
                                }
                            })

                        // The first entry's rate is required here, while the second entry's
                        // progress is set only when its rate is non-null.
                        dialog_achievement_two_img1.setCurrent((achievement[0].achievementFinishRate?.times(100))?.toInt()!!)

                        Glide.with(this).asBitmap().load(achievement!![1].achievementIconGrey)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    val drawable: Drawable = BitmapDrawable(resource)
                                    dialog_achievement_two_img2.background = drawable
                                }
                            })

                        Glide.with(this).asBitmap().load(achievement!![1].achievementIcon)
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    val drawable: Drawable = BitmapDrawable(resource)
                                    dialog_achievement_two_img2.setLitDrawable(drawable)
                                }
                            })
                        (achievement[1].achievementFinishRate?.times(100))?.toInt()?.let { dialog_achievement_two_img2.setCurrent(it) }

                        // Each name and count pair follows the same index as its image, so view 1
                        // shows entry 0 and view 2 shows entry 1.
                        dialog_achievement_ing_two_name1.text=achievement[0].achievementName
                        dialog_achievement_ing_two_name2.text=achievement[1].achievementName

                        dialog_achievement_ing_two_count1.text="成就+"+df2.format(achievement[0].achievementFinishRate?.times(100))+"%"
                        dialog_achievement_ing_two_count2.text="成就+"+df2.format(achievement[1].achievementFinishRate?.times(100))+"%"

                        // The shared txt line always comes from the first achievement, even when
                        // two are shown.
                        dialog_achievement_ing_num.text=achievement[0].txt
                    }
                }

                // Gift thumbnails are filled separately from achievements, so a bean can show
                // gifts with either achievement panel.
                if (ObjectUtils.isNotEmpty(bean.gift)){
              val gift = bean.gift
                    // Sizes 1 and 2 show that many slots. Any other size lands in else, which
                    // shows all three slots and reads indices 0 to 2, so items past the third are
                    // not shown.
                    when(gift!!.size){
                        1 -> {
                            dialog_achievement_ing_book1.visibility = View.VISIBLE
                            dialog_achievement_ing_book2.visibility = View.GONE
                            dialog_achievement_ing_book3.visibility = View.GONE

                            // Every slot uses the same helper call; only the file name and the
                            // target view change between slots.
                            GlideImageUtils.loadThumbnailAchievementImage(
                                this@AchievementIngDialog,
                                gift!![0].picFilename,
                                dialog_achievement_ing_book1,
                                60
                            )
                        }

                        2 -> {
                            dialog_achievement_ing_book1.visibility = View.VISIBLE
                            dialog_achievement_ing_book2.visibility = View.VISIBLE
                            dialog_achievement_ing_book3.visibility = View.GONE

                            GlideImageUtils.loadThumbnailAchievementImage(
                                this@AchievementIngDialog,
                                gift[0].picFilename,
                                dialog_achievement_ing_book1,
                                60
                            )

                            GlideImageUtils.loadThumbnailAchievementImage(
                                this@AchievementIngDialog,
                                gift[1].picFilename,
                                dialog_achievement_ing_book2,
                                60
                            )
                        }

                        else -> {
                            dialog_achievement_ing_book1.visibility = View.VISIBLE
                            dialog_achievement_ing_book2.visibility = View.VISIBLE
                            dialog_achievement_ing_book3.visibility = View.VISIBLE

                            GlideImageUtils.loadThumbnailAchievementImage(
                                this@AchievementIngDialog,
                                gift[0].picFilename,
                                dialog_achievement_ing_book1,
                                60
                            )

                            GlideImageUtils.loadThumbnailAchievementImage(
                                this@AchievementIngDialog,
                                gift[1].picFilename,
                                dialog_achievement_ing_book2,
                                60
                            )

                            GlideImageUtils.loadThumbnailAchievementImage(
                                this@AchievementIngDialog,
                                gift[2].picFilename,
                                dialog_achievement_ing_book3,
                                60
                            )
                        }
                    }
                }

                // This listener is set only inside the bean branch, so the row does nothing when
                // the extra check fails.
                ll_task_center.setOnClickListener {
                    // The value is stored under task_center with an empty-string default.
                    // WebActivity.startPush is called only when the value passes the non-empty
                    // check, and the activity finishes either way.
                    val task_center = PreferenceHelper.getValue("task_center", "")
                    if (ObjectUtils.isNotEmpty(task_center)) WebActivity.startPush(
                        this@AchievementIngDialog,
                        null,
                        task_center as String?,
                        "1"
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Lets content draw under a transparent status bar. On API 21 and up this uses layout flags
     * plus a transparent bar colour, on API 19 and 20 the translucent-status flag, and below 19
     * nothing changes.
     */
    fun setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {//21表示5.0
            val window = window
            // statusBarColor only takes effect when translucent status is off and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on, hence the clear here and the add below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            // LAYOUT_FULLSCREEN lets the content extend beneath the status bar, while
            // LAYOUT_STABLE keeps the insets fixed as the system bars show or hide.
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {//19表示4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }
}
