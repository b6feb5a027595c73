/*
 * Shows a centered dialog that asks for a nickname and sends it through a UserNickPresenter. An
 * anonymous SubmitView is attached to the presenter in onStart and detached in dismiss, so
 * presenter results reach this dialog only while it is showing. A completed submit closes the
 * dialog.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.contract.SubmitView
import com.obdetix.jiazhangbiji.presenter.UserNickPresenter
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

class CheckNickDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    var clickListener: View.OnClickListener? = null
    /**
     * Created together with the dialog, so the same presenter serves every show of this instance.
     */
    val presenter: UserNickPresenter = UserNickPresenter(context)
    private var submitView: SubmitView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.view_check_user_nick)
        setupViews()
    }

    private fun setupViews() {
        setOnClickAction(findViewById<ImageView>(R.id.close_btn)) { dismiss() }
        submitView = object: SubmitView {
            override fun showLoading() {
            }

            override fun showError() {
            }

            override fun showEmpty() {
            }

            // This is the only presenter result the dialog acts on. Closing here also runs the
            // dismiss override, which detaches this view from the presenter.
            override fun onSubmit() {
                dismiss()
            }

        }

        setOnClickAction(findViewById<TextView>(R.id.tv_true)){
            val nickInputText = findViewById<EditText>(R.id.et_sign_in_phone_num)
            // The input is trimmed so that text made only of spaces counts as empty. Such input
            // gets a toast and is not sent.
            val nickText = nickInputText.text.toString().trim()
            if (ObjectUtils.isEmpty(nickText)) {
                ToastUtils.showAppToast("请填写用户昵称")
                return@setOnClickAction
            }
            presenter.updateUserNick(nickText)
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.view = submitView
    }

    override fun dismiss() {
        super.dismiss()
        presenter.view = null
    }
}
