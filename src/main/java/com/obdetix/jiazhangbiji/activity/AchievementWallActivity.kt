/*
 * Shows a child's achievement wall. The companion starters launch the screen with the child's id
 * and name, and optionally a viewing user's id and nickname. initWidget copies these extras into
 * fields, and initView asks the presenter to load the wall. The presenter answers through
 * showAchievementWall, which fills a three-column grid or shows the empty notice. When a non-blank
 * userId came in, onResume reports the visit to analytics, and onDestroy detaches the presenter.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.AchievementWallAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.bean.AchievementWallBean
import com.obdetix.jiazhangbiji.contract.AchievementWallView
import com.obdetix.jiazhangbiji.presenter.AchievementWallPresenter
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.SystemBarUtils
import com.obdetix.jiazhangbiji.utils.ext.startActivityWithExtras

/**
 * 成就墙
 */
class AchievementWallActivity : BaseActivity(), AchievementWallView {
    companion object {
        fun start(context: Context?, view: View?, childId: String?, childName: String?) {
            // If ClickUtils reports a fast click on this view within 700 ms, nothing is launched;
            // a null context also launches nothing.
            if (ClickUtils.isFastClick(view, 700L)) {
                return
            }
            context?.startActivityWithExtras(
                    AchievementWallActivity::class.java,
                    "child_id" to childId,
                    "child_name" to childName)
        }


        /**
         * Works like start but also passes the viewing user's id and nickname, which turn on the
         * visit tracking in onResume.
         */
        fun startWithUser(context: Context?, view: View?, childId: String?, childName: String?, userId: String?, userNick: String?) {
            if (ClickUtils.isFastClick(view, 700L)) {
                return
            }
            context?.startActivityWithExtras(
                    AchievementWallActivity::class.java,
                    "child_id" to childId,
                    "child_name" to childName,
                    "userId" to userId,
                    "userNick" to userNick)
        }

    }

    private var childId = ""
    private var childName = ""
    private var userId = ""
    private var userNick = ""

    /**
     * Lazy, so it is built on first use in showAchievementWall and takes the child values held at
     * that time.
     */
    private val adapter by lazy { AchievementWallAdapter(childId, childName) }
    override fun getLayoutId(): Int = R.layout.activity_achievement_wall

    /**
     * Lazy, so it is built on its first use, which is the attachView call in initWidget.
     */
    private val presenter by lazy { AchievementWallPresenter(context, childId) }

    private val list: ArrayList<AchievementInfoBean> = arrayListOf()

    override fun initWidget() {
        setStatusBarTransparent()
        findViewById<View>(R.id.view_status_bar).layoutParams.height = SystemBarUtils.getStatusBarHeight(context)
        presenter.attachView(this)
        // A missing extra becomes the text "null", because toString is called on a nullable
        // String.
        childId = intent.getStringExtra("child_id").toString()
        childName = intent.getStringExtra("child_name").toString()
        // userId and userNick stay empty unless a non-blank userId was passed, which is what
        // onResume checks.
        if (!ParagraphTextUtils.isBlank(intent.getStringExtra("userId"))) {
            userId = intent.getStringExtra("userId").toString()
            userNick = intent.getStringExtra("userNick").toString()
        }
        findViewById<TextView>(R.id.tv_title).text = "${childName}的成就墙"
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }


    override fun initView() {
        presenter.loadAchievementWall(childId)
    }

    override fun showAchievementWall(data: AchievementWallBean?) {
        // Both the bean and its list must be non-empty to show the grid. Otherwise only the
        // no-light-up notice is visible and the count is left unchanged.
        if (ObjectUtils.isNotEmpty(data) && ObjectUtils.isNotEmpty(data?.list)) {
            findViewById<TextView>(R.id.tv_no_light_up).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_achievement_wall).visibility = View.VISIBLE
            // Cleared first so a repeated load replaces the items instead of appending to them;
            // the same list instance is handed to the adapter.
            list.clear()
            val mTypeFace = Typeface.createFromAsset(context.assets, "fonts/ziti.ttf")
            findViewById<TextView>(R.id.tv_achievement_num).typeface = mTypeFace
            findViewById<TextView>(R.id.tv_achievement_num).text = "${data?.achievementNum}"
            // Three columns, so for example 7 achievements lay out as rows of 3, 3 and 1.
            findViewById<RecyclerView>(R.id.rv_achievement_wall).layoutManager = GridLayoutManager(context, 3)
            findViewById<RecyclerView>(R.id.rv_achievement_wall).adapter = adapter
            data?.list?.let {
                list.addAll(it)
            }
            adapter.setNewData(list)
        } else {
            findViewById<TextView>(R.id.tv_no_light_up).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_achievement_wall).visibility = View.GONE
        }
    }

    override fun showError() {
    }

    override fun showEmpty() {
    }

    override fun getPageName(): String = ""

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Only visits opened with a user id are tracked, with the user and child ids and names as
        // event properties.
        if (!ParagraphTextUtils.isBlank(userId)) {
            val map = HashMap<String, Any>()
            map["用户id"] = userId
            map["用户名称"] = userNick
            map["孩子id"] = childId
            map["孩子名称"] = childName
            Analytics.trackZhugeEventWithContext(this, "进入别的人成就墙", map)
        }
    }
}
