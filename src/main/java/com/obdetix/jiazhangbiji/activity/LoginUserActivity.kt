/*
 * Collects the avatar and nickname of a newly logged-in user and then opens LoginAddBabyActivity.
 * The start method passes a LoginInfoUploadBean, which initView copies into the companion's shared
 * uploadInfo. If that bean has a wxUnionId, initData requests the WeChat profile, and MyHandler
 * fills in the name and picture from the reply. Picking a cropped image uploads it through
 * CosUploadManager, whose listener sets imgUrl. The Next button checks both fields, writes them
 * into uploadInfo and asks TextRiskPresenter to vet the nickname; onTextRiskChecked moves on only
 * when the check passes.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.obdetix.jiazhangbiji.MainActivity
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus
import com.obdetix.jiazhangbiji.bean.LoginInfoUploadBean
import com.obdetix.jiazhangbiji.bean.TextRiskBean
import com.obdetix.jiazhangbiji.contract.TextRiskView
import com.obdetix.jiazhangbiji.d0.NetworkUtil2
import com.obdetix.jiazhangbiji.presenter.TextRiskPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.CosUploadManager
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

class LoginUserActivity : BaseActivity(), TextRiskView {

    /**
     * Set to true when an avatar upload starts and back to false when the upload succeeds or
     * fails.
     */
    private var isUploading = false
    private var uploadUtils: CosUploadManager? = null
    private var handler: MyHandler? = null
    /**
     * Remote avatar URL, filled either by a successful upload or by the WeChat profile reply.
     * While it is empty, Next stays dimmed and its click is refused.
     */
    private var imgUrl: String = ""
    private var nickName: String = ""
    private val presenter by lazy { TextRiskPresenter(context) }

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance and outlives this
         * activity; the accessors below read or replace it.
         */
        private var uploadInfo: LoginInfoUploadBean = LoginInfoUploadBean()

        fun getUploadInfo(): LoginInfoUploadBean {
            return uploadInfo
        }

        fun setUploadInfo(loginInfoUploadBean: LoginInfoUploadBean) {
            uploadInfo = loginInfoUploadBean
        }

        /**
         * Launches nothing when ClickUtils reports a repeat click on v, or when context is null.
         * initView reads the extra back with getSerializableExtra.
         */
        fun start(context: Context?, v: View?, bean: LoginInfoUploadBean?) {
            if (ClickUtils.isFastClick(v, 700L)) {
                return
            }
            val intent = Intent(context, LoginUserActivity::class.java)
            intent.putExtra("loginInfoUploadBean", bean)
            context?.startActivity(intent)
        }
    }

    /**
     * Half alpha only signals that a field is missing; the click handler on tv_next checks both
     * fields again on its own.
     */
    private fun setNextBtnStatus(nick: String) {
        if (ObjectUtils.isNotEmpty(nick) && ObjectUtils.isNotEmpty(imgUrl)) {
            this.findViewById<TextView>(R.id.tv_next).alpha = 1f
        } else {
            this.findViewById<TextView>(R.id.tv_next).alpha = 0.5f
        }
    }

    /**
     * Fills the page only when the shared bean already has a nickname. The setText call fires the
     * nickname TextWatcher, which updates the Next alpha.
     */
    private fun setUserInfoUi() {
        if (ObjectUtils.isNotEmpty(uploadInfo) && ObjectUtils.isNotEmpty(uploadInfo.userNick)) {
            GlideImageUtils.loadThumbnailUserHead(
                context,
                uploadInfo.userHeadImg,
                findViewById(R.id.add_baby_img),
                80
            )
            findViewById<EditText>(R.id.et_nick).setText(uploadInfo.userNick)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_user
    }

    /**
     * The handler made here is passed to NetworkUtil2 in initData, so it must exist before
     * initData runs.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        presenter.attachView(this)
        handler = MyHandler(this)
    }

    override fun initView() {
        // The shared uploadInfo is replaced only when the extra is present; otherwise the value
        // from an earlier instance, or the default bean, stays.
        if (ObjectUtils.isNotEmpty(intent.getSerializableExtra("loginInfoUploadBean"))) {
            setUploadInfo(intent.getSerializableExtra("loginInfoUploadBean") as LoginInfoUploadBean)
        }
        setUserInfoUi()
    }

    override fun initData() {
        // 微信登录的用户：拉取微信昵称和头像
        if (ObjectUtils.isNotEmpty(uploadInfo) && ObjectUtils.isNotEmpty(uploadInfo.wxUnionId)) {
            // The open id and access token come from preferences and form the profile query. The
            // reply arrives in MyHandler as TYPE_USER_INFO, and MyHandler also closes the loading
            // dialog shown below.
            val openId: String =
                PreferenceHelper.getValue("wx_open_id", "") as String
            val token: String =
                PreferenceHelper.getValue("access_token", "") as String
            val reqUrl =
                "https://api.weixin.qq.com/sns/userinfo?access_token=$token&openid=$openId"
            NetworkUtil2.requestData(handler, reqUrl, NetworkUtil2.TYPE_USER_INFO)
            showLoadingDialog()
        }
    }

    override fun initListener() {
        // Request code 21 here must match the branch in onActivityResult that receives the picked
        // image.
        findViewById<RoundedImageView>(R.id.add_baby_img).setOnClickListener {
            PictureSelector
                .create(this@LoginUserActivity, 21)
                .selectPicture(true, 0, 0, 1, 1)
        }

        uploadUtils = CosUploadManager.getInstance()
        // A successful upload stores url, not accessUrl, as imgUrl. UI changes go through
        // postToContentView.
        uploadUtils?.setSingleListener(object : CosUploadManager.SingleUploadListener {
            override fun onUploaded(url: String, accessUrl: String) {
                isUploading = false
                postToContentView {
                    imgUrl = url
                    setNextBtnStatus(findViewById<EditText>(R.id.et_nick).text.toString().trim())
                    findViewById<RelativeLayout>(R.id.add_baby_img_rl).visibility = View.GONE
                }
            }

            override fun onProgress(progress: Float) {
            }

            // A failed upload clears imgUrl, so Next is blocked again, and the failure text is
            // shown as a retry button.
            override fun onFail() {
                isUploading = false
                postToContentView {
                    imgUrl = ""
                    setNextBtnStatus(findViewById<EditText>(R.id.et_nick).text.toString().trim())
                    findViewById<ProgressBar>(R.id.add_baby_img_pb).visibility =
                        View.GONE
                    findViewById<RelativeLayout>(R.id.add_baby_img_rl).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.add_baby_img_fail).visibility = View.VISIBLE
                }
            }
        })
        // Retry shows the progress overlay again and resumes the stalled upload instead of
        // choosing a new picture.
        findViewById<TextView>(R.id.add_baby_img_fail).setOnClickListener {
            findViewById<RelativeLayout>(R.id.add_baby_img_rl).visibility = View.VISIBLE
            findViewById<ProgressBar>(R.id.add_baby_img_pb).visibility = View.VISIBLE
            findViewById<TextView>(R.id.add_baby_img_fail).visibility = View.GONE
            uploadUtils?.resumeUpload()
        }
        findViewById<EditText>(R.id.et_nick).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                setNextBtnStatus(s.toString().trim())
            }

        })
        // The checks run in order: repeat click, then avatar, then trimmed nickname. For example,
        // an uploaded avatar with nickname "  " trims to blank, shows a toast and sends no
        // request. Values that pass are written into uploadInfo before the risk check, so they
        // stay saved even if the nickname is rejected.
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if (ClickUtils.isFastClick(it, 700L)) return@setOnClickListener
            if (ObjectUtils.isEmpty(imgUrl)) {
                ToastUtils.showAppToast("请上传头像")
                return@setOnClickListener
            }
            nickName = findViewById<EditText>(R.id.et_nick).text.toString().trim()
            if (ParagraphTextUtils.isBlank(nickName)) {
                ToastUtils.showAppToast("请填写昵称")
                return@setOnClickListener
            }
            getUploadInfo().userHeadImg = imgUrl
            getUploadInfo().userNick = nickName
            presenter.checkTextRisk("NICKNAME", nickName)
        }
    }

    /**
     * 返回监听
     */
    override fun onBackPressed() {
    }

    /**
     * Only request 21 is handled. Null data or an uncropped result does nothing, and the !! throws
     * if the result extra is missing. The local file is shown at once while the upload runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            21 -> {
                if (data != null) {
                    val picBean = data.getParcelableExtra<Parcelable>("picture_result")!! as PictureBean
                    if (picBean.isCut) {
                        GlideImageUtils.loadThumbnailUserHead(
                            this@LoginUserActivity,
                            picBean.path,
                            findViewById(R.id.add_baby_img),
                            80
                        )
                        uploadUtils?.uploadUserAvatar(picBean.path)
                        isUploading = true
                        findViewById<RelativeLayout>(R.id.add_baby_img_rl).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onPageName(): String {
        return ""
    }

    /**
     * Pending messages and the upload listener are cleared first, so a late profile reply or
     * upload callback cannot reach this destroyed activity's views.
     */
    override fun onDestroy() {
        handler?.removeCallbacksAndMessages(null)
        uploadUtils?.setSingleListener(null)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.detachView()
    }

    /**
     * The handler keeps the activity through a WeakReference and ignores messages once it has been
     * collected. Because it is an inner class, it reads and writes the outer fields directly.
     */
    private inner class MyHandler(activity: LoginUserActivity) : Handler() {
        private val activityRef: WeakReference<LoginUserActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            if (activityRef.get() == null) {
                return
            }
            val activity = activityRef.get()
            when (msg.what) {
                NetworkUtil2.TYPE_USER_INFO -> {
                    val data: Bundle = msg.data
                    try {
                        // getString throws JSONException when nickname or headimgurl is missing.
                        // The catch then only closes the dialog, and the fields keep their earlier
                        // values.
                        val jsonObject = JSONObject(data.getString("result"))
                        val userName: String = jsonObject.getString("nickname")
                        val userHead: String = jsonObject.getString("headimgurl")
                        imgUrl = userHead
                        // This runs with the old EditText text. The setText below fires the
                        // TextWatcher again with the WeChat name, so the Next alpha ends up based
                        // on both new values.
                        setNextBtnStatus(findViewById<EditText>(R.id.et_nick).text.toString().trim())
                        nickName = userName
                        getUploadInfo().userNick = nickName
                        getUploadInfo().userHeadImg = imgUrl
                        findViewById<EditText>(R.id.et_nick).setText(nickName)
                        GlideImageUtils.loadThumbnailUserHead(
                            activity,
                            imgUrl,
                            findViewById(R.id.add_baby_img),
                            80
                        )
                        dismissLoadingDialog()
                    } catch (e: JSONException) {
                        e.fillInStackTrace()
                        dismissLoadingDialog()
                    }
                }
            }
        }
    }

    /**
     * When the login flow posts this event, the user goes to MainActivity and this page closes. A
     * null event is ignored.
     */
    @Subscribe
    fun onOpenPageEventBus(finishLoginInPageEventBus: FinishLoginInPageEventBus?) {
        if (null != finishLoginInPageEventBus) {
            MainActivity.start(context, 0)
            finish()
        }
    }

    override fun dismissLoading() {
    }

    override fun showLoading() {
    }

    override fun onTextRiskPending() {
    }

    /**
     * The !! throws if the presenter passes null. A false status shows a toast and keeps the user
     * here. A true status opens LoginAddBabyActivity without finishing this page.
     */
    override fun onTextRiskChecked(textRiskBean: TextRiskBean?) {
        if (!textRiskBean!!.isStatus) {
            ToastUtils.showAppToast("昵称不合法")
        } else {
            LoginAddBabyActivity.start(context, null)
        }
    }
}
