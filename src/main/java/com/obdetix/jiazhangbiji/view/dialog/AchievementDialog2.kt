/*
 * Built from one AchievementInfoBean and filled once in onCreate. The listener is read only when
 * the button is tapped, so it can be set before or after show. The button calls the listener if
 * one is set and dismisses either way; the close icon only dismisses.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils

/**
 * One achievement of the personal page: its badge, name, description and progress. "去打卡" hands
 * the achievement to the listener and closes the dialog.
 */
class AchievementDialog2(context: Context, private val achievementInfoBean: AchievementInfoBean) :
    Dialog(context, R.style.dialog_common_center) {

    interface AchievementDialogListener {
        fun onClockInClick(achievementInfoBean: AchievementInfoBean, view: View)
    }

    private var dialogListener: AchievementDialogListener? = null

    fun setDialogListener(listener: AchievementDialogListener) {
        dialogListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_achievement2)
        // Status 0 picks the grey icon; any other status shows the colored one.
        val icon = if (achievementInfoBean.status == 0) achievementInfoBean.achievementIconGrey else achievementInfoBean.achievementIcon
        GlideImageUtils.loadAchievementImage(context, icon, findViewById<ImageView>(R.id.dialog_achievement2_icon))
        findViewById<TextView>(R.id.dialog_achievement2_name).text = achievementInfoBean.achievementName
        findViewById<TextView>(R.id.dialog_achievement2_des).text = achievementInfoBean.achievementDescription
        // Shows completed over total items, e.g. 3 done of 10 gives "3/10".
        findViewById<TextView>(R.id.dialog_achievement2_progress).text =
            "${achievementInfoBean.completeItemNum}/${achievementInfoBean.achievementItemNum}"
        findViewById<ImageView>(R.id.dialog_achievement2_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.dialog_achievement2_btn).setOnClickListener {
            // it is the tapped button, passed on as the listener's view.
            dialogListener?.onClockInClick(achievementInfoBean, it)
            dismiss()
        }
    }
}
