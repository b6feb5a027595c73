/*
 * Shows a dismissible dialog inflated from a fixed layout, with a close button that dismisses it.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

/**
 * Function: 我想要体验dialog
 *
 */
class WantExperienceDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    /**
     * The close button is looked up on the inflated view itself, so it is found before
     * setContentView attaches that view.
     */
    private fun showWantExperience() {
        val viewDialog = LayoutInflater.from(context).inflate(R.layout.layout_want_experience, null)
        val btnClose = viewDialog.findViewById<View>(R.id.dialog_want_experience_close_btn) as ImageView
        setContentView(viewDialog)
        btnClose.setOnClickAction { dismiss() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The back key, an outside tap and the close button can each close the dialog.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        showWantExperience()
    }
}
