/*
 * Shows a user's head image and nickname in a centred dialog and passes a confirm or change tap to
 * a listener. bindUserInfo looks its views up with findViewById, so it needs the layout set in
 * onCreate and should be called after show(). Neither the confirm nor the change button closes the
 * dialog; that is left to the listener.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanUserInfo
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView

class AddAnonymousIdDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    private var listener: OnAnonymousIdListener? = null

    interface OnAnonymousIdListener {
        fun onUserConfirmed(nick: String, headImg: String)
        fun onChangeClicked()
    }

    fun setListener(listener: OnAnonymousIdListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_add_anonymous_id)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // The close icon is the only control here that dismisses; back and outside touches also
        // cancel it.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }

    fun bindUserInfo(bean: BeanUserInfo?) {
        GlideImageUtils.loadThumbnailUserHead(context, bean?.userHeadImg, findViewById<RoundedImageView>(R.id.riv_head), 65)
        findViewById<TextView>(R.id.tv_nick)?.text = bean?.userNick
        // Confirm reports only when both the bean and its nickname are non-null; otherwise the tap
        // does nothing.
        findViewById<TextView>(R.id.tv_true).setOnClickListener {
            bean?.let { info ->
                info.userNick?.let { nick ->
                    listener?.onUserConfirmed(nick, info.userHeadImg)
                }
            }
        }
        findViewById<TextView>(R.id.tv_change).setOnClickListener {
            listener?.onChangeClicked()
        }
    }
}
