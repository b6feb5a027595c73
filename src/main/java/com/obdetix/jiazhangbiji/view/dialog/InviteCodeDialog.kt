/*
 * Collects an invite code from a text field and hands it to a listener. Views are reached through
 * synthetic properties of the dialog_invite_code layout, so they are usable only after
 * setContentView. Outside touches do not close the dialog.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils
import kotlinx.android.synthetic.main.dialog_invite_code.*

class InviteCodeDialog(private var context: Context) : Dialog(context, R.style.dialog_common_center) {

    interface OnInviteCodeListener {
        fun onInviteCodeSubmitted(code: String)
    }

    var listener: OnInviteCodeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite_code)
        setCanceledOnTouchOutside(false)

        // Hides the keyboard before dismissing so it does not stay open over the screen.
        dialog_invite_cancel.setOnClickAction {

            KeyboardUtils.hideSoftInput(dialog_invite_edit)
            dismiss()
        }
        dialog_invite_ok.setOnClickAction {
            // Returns early when ClickUtils.isFastClick reports true for the button, so rapid taps
            // do not submit the code again.
            if (ClickUtils.isFastClick(dialog_invite_ok)) return@setOnClickAction
            val code = dialog_invite_edit.text.toString()

            // Passes the raw text, which may be empty. The dialog stays open and the keyboard
            // stays up; closing is left to the listener.
            listener?.onInviteCodeSubmitted(code)
        }
    }
}
