package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus
import com.obdetix.jiazhangbiji.bean.RegisterChildInfo
import com.obdetix.jiazhangbiji.bean.TextRiskBean
import com.obdetix.jiazhangbiji.contract.TextRiskView
import com.obdetix.jiazhangbiji.presenter.TextRiskPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.CosUploadManager
import com.obdetix.jiazhangbiji.utils.DateUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.view.RoundedImageView
import com.obdetix.jiazhangbiji.view.SexSelectViewDialog
import com.obdetix.jiazhangbiji.view.picker.TimePickerView
import com.obdetix.jiazhangbiji.view.picker.builder.TimePickerBuilder
import com.wildma.pictureselector.PictureBean
import com.wildma.pictureselector.PictureSelector
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 注册：添加宝宝. Opened by LoginUserActivity once the parent's nickname has passed the text check.
 * The child (avatar, nickname, gender, birthday) goes into LoginUserActivity's shared upload info,
 * and the flow moves on to LoginFollowActivity, which registers the account; "暂时没有宝宝" moves on
 * without a child.
 */
class LoginAddBabyActivity : BaseActivity(), IndexListener, TextRiskView {

    private val presenter by lazy { TextRiskPresenter(context) }
    private var cosUploadManager: CosUploadManager? = null
    private var pvTime: TimePickerView? = null

    // The uploaded avatar URL; submit asks for an avatar while it is blank.
    private var headUrl: String = ""

    // 1 男, 2 女, as SexSelectViewDialog reports it.
    private var sex = 1

    // The birthday in the form DateUtils.dateToSeconds gives, which is what the server takes.
    private var birthday: String = ""

    companion object {
        fun start(context: Context?, view: View?) {
            // Taps on the same view within 700 ms are ignored.
            if (ClickUtils.isFastClick(view, 700L)) {
                return
            }
            context?.startActivity(Intent(context, LoginAddBabyActivity::class.java))
        }
    }

    private fun formatDate(date: Date): String = SimpleDateFormat("yyyy-MM-dd").format(date)

    override fun getLayoutId(): Int = R.layout.activity_login_add_baby

    override fun init() {
        EventBus.getDefault().register(this)
        presenter.attachView(this)
    }

    override fun initView() {
        // The birthday starts at today, so submit has one even if the picker is never opened.
        val today = Date()
        birthday = DateUtils.dateToSeconds(formatDate(today))
        findViewById<TextView>(R.id.tv_birthday).text = formatDate(today)
        pvTime = TimePickerBuilder(this) { date, _ ->
            birthday = DateUtils.dateToSeconds(formatDate(date))
            findViewById<TextView>(R.id.tv_birthday).text = formatDate(date)
        }
            .setCyclic(false)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setOutSideCancelable(true)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .build()
    }

    override fun initWidget() {
        cosUploadManager = CosUploadManager.getInstance()
        cosUploadManager?.setSingleListener(object : CosUploadManager.SingleUploadListener {
            override fun onUploaded(fileName: String, accessUrl: String) {
                postToContentView { headUrl = fileName }
            }

            override fun onProgress(progress: Float) {
            }

            // On failure headUrl is cleared, so submit asks for an avatar again.
            override fun onFail() {
                postToContentView { headUrl = "" }
            }
        })
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RoundedImageView>(R.id.riv_avatar).setOnClickListener {
            PictureSelector.create(this@LoginAddBabyActivity, 21)
                .selectPicture(true, 0, 0, 1, 1)
        }
        findViewById<TextView>(R.id.tv_sex).setOnClickListener {
            SexSelectViewDialog.newInstance(sex).show(supportFragmentManager, "")
        }
        findViewById<TextView>(R.id.tv_birthday).setOnClickListener { pvTime?.show(it) }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            if (ClickUtils.isFastClick(it, 700L)) return@setOnClickListener
            if (ParagraphTextUtils.isBlank(headUrl)) {
                ToastUtils.showAppToast("请选择头像")
                return@setOnClickListener
            }
            val nick = findViewById<EditText>(R.id.et_nick).text.toString().trim()
            if (ParagraphTextUtils.isBlank(nick)) {
                ToastUtils.showAppToast("请输入昵称")
                return@setOnClickListener
            }
            val child = RegisterChildInfo()
            child.childHeadImg = headUrl
            child.childNick = nick
            child.gender = sex
            child.birthdayStr = birthday
            LoginUserActivity.getUploadInfo().child = child
            // The page moves on in onTextRiskChecked, once the nickname has passed.
            presenter.checkTextRisk("NICKNAME", nick)
        }
        findViewById<TextView>(R.id.tv_no_child).setOnClickListener {
            // Skipping drops a child set by an earlier submit.
            LoginUserActivity.getUploadInfo().child = null
            goFollow()
        }
    }

    private fun goFollow() {
        val uploadInfo = LoginUserActivity.getUploadInfo()
        LoginFollowActivity.startFollow(context, uploadInfo, 0, uploadInfo.wxUnionId, true, false)
    }

    override fun onIndexChanged(position: Int) {
        sex = position
        findViewById<TextView>(R.id.tv_sex).text = if (position == 1) "男" else "女"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 21 is the request code given to PictureSelector.create; only cropped pictures are used.
        if (requestCode == 21 && data != null) {
            val picBean = data.getParcelableExtra<Parcelable>("picture_result") as PictureBean
            if (picBean.isCut) {
                GlideImageUtils.loadUserHeadImage(this, picBean.path, findViewById(R.id.riv_avatar))
                cosUploadManager?.uploadUserAvatar(picBean.path)
            }
        }
    }

    override fun onTextRiskPending() {
    }

    override fun onTextRiskChecked(textRiskBean: TextRiskBean?) {
        if (!textRiskBean!!.isStatus) {
            ToastUtils.showAppToast("昵称不合法")
        } else {
            goFollow()
        }
    }

    @Subscribe
    fun onOpenPageEventBus(finishLoginInPageEventBus: FinishLoginInPageEventBus?) {
        if (finishLoginInPageEventBus != null) {
            finish()
        }
    }

    override fun onPageName(): String = ""

    override fun onDestroy() {
        super.onDestroy()
        cosUploadManager?.setSingleListener(null)
        presenter.detachView()
        EventBus.getDefault().unregister(this)
    }
}
