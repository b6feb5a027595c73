package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.obdetix.jiazhangbiji.R

/**
 * 午夜会议弹窗：tells that the chat room has closed for the night. Neither back nor an outside touch
 * closes it; the button tells the listener, which closes it.
 */
class MidnightMeetingDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    fun interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    fun setListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_midnight_meeting)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.dialog_midnight_meeting_btn).setOnClickListener {
            listener?.onConfirm()
        }
    }

    /**
     * Call after show(): the view exists once onCreate has set the layout.
     */
    fun setChatRoomName(chatRoomName: String) {
        findViewById<TextView>(R.id.dialog_midnight_meeting_content).text =
            String.format("%s已进入午夜休息时间，明天再来聊吧", if (chatRoomName.isEmpty()) "聊天室" else "「$chatRoomName」")
    }
}
