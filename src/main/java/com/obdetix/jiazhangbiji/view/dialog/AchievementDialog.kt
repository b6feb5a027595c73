/*
 * Shows the dialog_achievement_ing layout in a dialog stretched to full screen width, with the
 * content behind it dimmed.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import com.obdetix.jiazhangbiji.R

class AchievementDialog(context: Context) : Dialog(context, R.style.CommentStyle) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_achievement_ing)
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The 0.8 dim only shows because FLAG_DIM_BEHIND is added below, and the edited attributes
        // are assigned back to window.attributes so the window applies them.
        val windowLayoutParams = window!!.attributes
        windowLayoutParams.dimAmount = 0.8f
        window?.attributes = windowLayoutParams
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
    }

}
