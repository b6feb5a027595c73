/*
 * Shows an in-app notification banner at the top of the screen with an avatar, a title and a
 * description, and opens a deep link when tapped. On creation it first clears the unread status of
 * a fixed system conversation through RongIMClient. It then sizes and places the window and binds
 * the views.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.UriRouter
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation

class NotificationDialog2(context: Context,
                          private val avatar: String,
                          var content: String,
                          var deepLink: String,
                          var des: String,

) : Dialog(context, R.style.InputDialog) {
    /**
     * Kept so that image loading and routing use the context passed to the constructor.
     */
    private var hostContext = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_notification_msg)
        setupWindow()
    }

    @SuppressLint("SetTextI18n")
    private fun setupWindow() {
        clearUnread("216374")
        val window = window!!
        val lp = window.attributes
        // Full width at the top with zero dim leaves the rest of the screen visible under the
        // banner.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = lp
        window.setGravity(Gravity.TOP)
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        window.setDimAmount(0f)
        window.setWindowAnimations(R.style.AnimTop)
        setCanceledOnTouchOutside(false)
        GlideImageUtils.loadThumbnailDefaultBigImage(hostContext, avatar, findViewById<ImageView>(R.id.iv_pic), 80)
        findViewById<TextView>(R.id.tv_title).text = content
        findViewById<TextView>(R.id.tv_des).text = des
        setOnClickAction(findViewById<ConstraintLayout>(R.id.cl_content)){

            // The link is parsed only at tap time. Routing runs before dismiss, so the dialog
            // closes after the target has been opened.
            UriRouter.openUri(hostContext, null, Uri.parse(deepLink))
            dismiss()
        }
    }

    /**
     * Both outcomes are ignored, so a failed clear leaves the unread status unchanged without any
     * notice.
     */
    class UnreadStatusCallback : RongIMClient.OperationCallback() {
        override fun onSuccess() {

        }

        override fun onError(errorCode: RongIMClient.ErrorCode) {

        }
    }

    private fun clearUnread(conversationId : String){
        //SYSTEM
        val type = Conversation.ConversationType.SYSTEM
        // The timestamp is taken when the banner is created, not when it is tapped.
        val time = System.currentTimeMillis()
        RongIMClient.getInstance().clearMessagesUnreadStatus(type,conversationId,time,UnreadStatusCallback())
    }

}
