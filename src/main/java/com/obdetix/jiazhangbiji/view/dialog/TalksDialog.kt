/*
 * Shows a full-width bottom sheet with the title and description of a TalksBean. A close icon
 * dismisses the sheet, and an action button notifies a listener.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.TalksBean

class TalksDialog(context: Context, var bean: TalksBean) : Dialog(context, R.style.CustomBottomSheetDialogTheme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_talks)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setGravity(Gravity.BOTTOM)
        // Together with bottom gravity, this makes the sheet span the screen width at the bottom,
        // as tall as its content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setupViews()
    }

    interface OnTalksActionListener {
        fun onConfirm()
    }

    /**
     * Read when the button is tapped, so it can be set either before or after the dialog is shown.
     */
    private var listener: OnTalksActionListener? = null

    fun setListener(listener: OnTalksActionListener) {
        this.listener = listener
    }

    private fun setupViews() {
        findViewById<TextView>(R.id.tv_title).text = bean.title
        findViewById<TextView>(R.id.tv_des).text = bean.desc
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // This button does not dismiss the sheet. Closing after confirm is left to the listener or
        // the close icon.
        findViewById<TextView>(R.id.tv_btn).setOnClickListener {
            listener?.onConfirm()
        }
    }
}
