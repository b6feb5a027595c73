package com.obdetix.jiazhangbiji.activity

import android.net.Uri
import com.obdetix.jiazhangbiji.MainActivity
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.UriRouter
import com.obdetix.jiazhangbiji.view.dialog.UserAgreementDialog

/**
 * 引导页. Push clicks open it (MipushTestActivity, PushRegister) with the notification's link as the
 * intent data and as the "xnote" extra. On the first start the user agreement is shown; once it is
 * agreed, a user who has not been through the guide goes age, topics, to-dos (GuideAgeActivity,
 * GuideTopicActivity, GuideTodoActivity, which opens home). Otherwise home opens and the link, if
 * any, is routed on top of it.
 */
class GuideActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun initData() {
        if (PreferenceHelper.getValue("user_agreement", 0) == 1) {
            goOn()
            return
        }
        val dialog = UserAgreementDialog(this)
        dialog.setListener(object : UserAgreementDialog.AgreementListener {
            override fun onAgree() {
                // Stored before moving on, so the agreement is asked only once.
                PreferenceHelper.putValue("user_agreement", 1)
                goOn()
            }

            override fun onDisagree() {
                finish()
            }
        })
        dialog.show()
    }

    private fun goOn() {
        // GuideTodoActivity writes home_guide_v200 when the guide is done.
        if (PreferenceHelper.getValue("home_guide_v200", 0) != 1) {
            GuideAgeActivity.start(this, null)
        } else {
            MainActivity.start(this, 0)
            val xnote = intent.getStringExtra("xnote")
            if (!ParagraphTextUtils.isBlank(xnote)) {
                UriRouter.openUri(this, null, Uri.parse(xnote))
            }
        }
        finish()
    }

    // Back is ignored; the page is left through the agreement dialog only.
    override fun onBackPressed() {
    }

    override fun onPageName(): String = ""
}
