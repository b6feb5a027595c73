/*
 * Shows a child's achievements as a swipeable carousel and fills a details panel for whichever
 * page is selected. start() packs the child and achievement ids into intent extras, initWidget
 * reads them and builds the presenter and an adapter over the shared achievementInfos list, and
 * initData asks the presenter to load. The presenter answers through showAchievementDetail, which
 * refills that list and jumps to the page matching achievementId; each page selection then posts
 * setAchievementInfo to redraw status, avatars, award and the bottom action panel. initWidget must
 * run before initView, because initView attaches pagerAdapter, and a ClockInSucceedEventBus event
 * closes the screen.
 */
package com.obdetix.jiazhangbiji.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.AchievementAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.AchievementDetailBean
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.bean.ClockInSucceedEventBus
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean
import com.obdetix.jiazhangbiji.presenter.AchievementDetailPresenter
import com.obdetix.jiazhangbiji.contract.AchievementDetailView
import com.obdetix.jiazhangbiji.fragment.AchievementPoetryFragment
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.SystemBarUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.RoundedImageView
import com.obdetix.jiazhangbiji.view.transformer.AchievementPageTransformer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AchievementInfoActivity: BaseActivity(), AchievementDetailView {
    /**
     * Built in initWidget over achievementInfos and attached to the ViewPager2 in initView, so it
     * is null until initWidget has run.
     */
    private var pagerAdapter: AchievementAdapter? = null
    private var presenter: AchievementDetailPresenter? = null
    /**
     * Latest response from the presenter; setAchievementInfo dereferences it with !!, so it must
     * be set before any page is rendered, which showAchievementDetail guarantees by storing it
     * before it fills the pager.
     */
    private var achievementDetail: AchievementDetailBean? = null
    private var rotateAnimation: Animation? = null
    /**
     * Starts as the id passed in the intent, then is overwritten with the id of each selected
     * page, so bottom-panel actions and the other-child launch always use the currently shown
     * achievement.
     */
    private var achievementId = "0"
    private var childId = "0"
    private var childName = ""
    /**
     * The same list instance is handed to the adapter, so it is mutated in place and then
     * notifyDataSetChanged is called rather than being replaced.
     */
    private val achievementInfos = ArrayList<AchievementInfoBean>()

    companion object Launcher {
        // Ignores the call when ClickUtils.isFastClick(view, 700) reports a repeated tap, then
        // passes the three ids as string extras under the keys initWidget reads back.
        fun start(context: Context?, view: View?, childId: String?, childName: String?, achievementId: String?){
            if (ClickUtils.isFastClick(view, 700)){
                return
            }
            val intent = Intent(context, AchievementInfoActivity::class.java)
            intent.putExtra("childId",childId)
            intent.putExtra("childName",childName)
            intent.putExtra("achievementId",achievementId)
            context?.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_achievement_info
    }

    override fun initWidget() {
        // Registered here and unregistered in onDestroy, so this activity receives
        // ClockInSucceedEventBus events for its whole lifetime.
        EventBus.getDefault().register(this)
        // Each extra must be present: the cast to non-null String throws if start was given a null
        // for that argument.
        achievementId = intent.getStringExtra("achievementId") as String
        childId = intent.getStringExtra("childId") as String
        childName = intent.getStringExtra("childName") as String
        presenter = AchievementDetailPresenter(this)
        presenter?.attachView(this)
        pagerAdapter = AchievementAdapter(achievementInfos)
        // The spacer view is given the status bar's height so content starts below it once the
        // window draws behind a transparent status bar with fitsSystemWindows turned off.
        findViewById<View>(R.id.view_status_bar).layoutParams.height = SystemBarUtils.getStatusBarHeight(context)
        setStatusBarTransparent()
        setFitsSystemWindows(false)
    }

    override fun showError() {
        showLoadingDialog()
    }

    override fun showEmpty() {
        dismissLoading()
    }

    override fun initData() {
        presenter?.loadAchievementDetail(childId,achievementId)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.achievement_info_close).setOnClickAction {
            finish()
        }

    }

    override fun initView() {
        // Builds the heading from the child's name, for example "小明" becomes "小明的成就".
        val title = String.format("%s的成就", childName)
        findViewById<TextView>(R.id.achievement_info_child_name).text = title
        // The rotation is used only on status-2 pages, where setAchievementInfo starts it on the
        // light image; the linear interpolator keeps the spin at a constant speed.
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.my_rotate)
        val lin = LinearInterpolator() //设置插值器
        rotateAnimation?.interpolator = lin

        // Keeps three pages on each side of the current one attached, so neighbouring achievements
        // stay laid out for the page transformer.
        findViewById<ViewPager2>(R.id.achievement_info_vp).offscreenPageLimit = 3
        findViewById<ViewPager2>(R.id.achievement_info_vp).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Posting defers the panel update until the pager's current callback has finished;
                // the bean is fetched by position from the adapter, whose backing list is
                // achievementInfos.
                findViewById<ViewPager2>(R.id.achievement_info_vp).post {
                    setAchievementInfo(pagerAdapter!!.getItem(position) as AchievementInfoBean)
                }
            }
        })

        findViewById<ViewPager2>(R.id.achievement_info_vp).adapter = pagerAdapter
        findViewById<ViewPager2>(R.id.achievement_info_vp).setPageTransformer(AchievementPageTransformer())
        // A ViewPager2's first child is its internal RecyclerView; turning off its over-scroll
        // removes the edge glow at the first and last pages.
        val shadow: View = findViewById<ViewPager2>(R.id.achievement_info_vp).getChildAt(0)
        if (shadow is RecyclerView) {
            shadow.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    override fun showAchievementDetail(detail: AchievementDetailBean) {
        achievementDetail = detail
        // The "other mine" entry appears only when this detail is not the viewer's own (selfShow
        // false), someone is logged in, and at least one child is stored locally.
        if (!detail.selfShow && PreferenceHelper.isLoggedIn() && ObjectUtils.isNotEmpty(PreferenceHelper.getChildren())) {
            findViewById<LinearLayout>(R.id.achievement_info_other_mine).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.achievement_info_other_mine).visibility = View.GONE
        }
        // An empty response leaves the previous list and page untouched.
        if (ObjectUtils.isNotEmpty(detail.achievementDetail)){
            achievementInfos.clear()
            detail.achievementDetail?.let { achievementInfos.addAll(it) }
            pagerAdapter?.notifyDataSetChanged()
            // Picks the page whose id equals achievementId, defaulting to 0 when none matches;
            // with ids "a","b","c" and achievementId "b" the pager opens on position 1, and if ids
            // repeat the last match wins.
            var position = 0
            for (i in detail.achievementDetail!!.indices){
                if (detail.achievementDetail!![i].achievementId == achievementId){
                    position = i
                }
            }
            findViewById<ViewPager2>(R.id.achievement_info_vp).currentItem = position
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setAchievementInfo(bean: AchievementInfoBean) {
        // Tracks the selected page so the click handlers below launch with this achievement's id.
        achievementId = bean.achievementId
        findViewById<LinearLayout>(R.id.achievement_info_other_mine).setOnClickAction {
            if (ObjectUtils.isNotEmpty(PreferenceHelper.getChildren())) {
                // Opens this same screen for the first locally stored child, showing the same
                // achievement from that child's side.
                val beanChild = PreferenceHelper.getChildren()[0] as BeanChildInfo
                Launcher.start(this,findViewById<LinearLayout>(R.id.achievement_info_other_mine),beanChild.childId,beanChild.childNick,achievementId)

            }
        }
        // Status 0 uses the dark grey background with no highlights, 1 adds the in-progress image,
        // and 2 shows the star, the spinning light and the finish time, days and age while hiding
        // the header; any other value leaves these views as the previous page set them.
        when(bean.status){
            0 -> {
                findViewById<ConstraintLayout>(R.id.achievement_info_root).setBackgroundResource(R.color.c_3e3f41)
                findViewById<ImageView>(R.id.achievement_info_img_ing).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.achievement_info_star).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.achievement_info_light).clearAnimation()
                findViewById<ImageView>(R.id.achievement_info_light).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.achievement_info_over_finish).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.achievement_info_over_time_ll).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.item_achievement_header_root).visibility = View.VISIBLE

            }
            1 -> {
                findViewById<ConstraintLayout>(R.id.achievement_info_root).setBackgroundResource(R.color.c_191D30)
                findViewById<ImageView>(R.id.achievement_info_img_ing).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.achievement_info_star).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.achievement_info_light).clearAnimation()
                findViewById<ImageView>(R.id.achievement_info_light).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.achievement_info_over_finish).visibility = View.INVISIBLE
                findViewById<LinearLayout>(R.id.achievement_info_over_time_ll).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.item_achievement_header_root).visibility = View.VISIBLE

            }
            2 -> {
                findViewById<ConstraintLayout>(R.id.achievement_info_root).setBackgroundResource(R.color.c_191D30)
                findViewById<ImageView>(R.id.achievement_info_img_ing).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.achievement_info_star).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.achievement_info_light).startAnimation(rotateAnimation)
                findViewById<ImageView>(R.id.achievement_info_light).visibility = View.VISIBLE
                findViewById<TextView>(R.id.achievement_info_over_finish).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.achievement_info_over_time_ll).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.item_achievement_header_root).visibility = View.GONE

                findViewById<TextView>(R.id.achievement_info_finish_time).text = bean.achievementFinishTime
                // Formats the day count with %d, for example useTime 12 gives "耗时12天".
                findViewById<TextView>(R.id.achievement_info_finish_day).text = String.format("耗时%d天", bean.useTime)
                findViewById<TextView>(R.id.achievement_info_finish_age).text = bean.finishAge

            }
        }
        findViewById<TextView>(R.id.achievement_info_name).text = bean.achievementName
        findViewById<TextView>(R.id.achievement_info_sub_name).text = bean.achievementSubName
        findViewById<TextView>(R.id.achievement_info_des).text = bean.achievementDescription

        //宝贝个数
        if (ObjectUtils.isEmpty(bean.otherChild)) {
            findViewById<LinearLayout>(R.id.achievement_info_baby_finish).visibility = View.GONE
        } else {
            // Shows a total count and up to four avatars; iv2 to iv4 are hidden first so a page
            // with fewer children does not keep avatars from an earlier page, and entries past
            // index 3 are ignored.
            findViewById<LinearLayout>(R.id.achievement_info_baby_finish).visibility = View.VISIBLE
            // finishTotal is shown as given and is not tied to how many avatars otherChild holds.
            findViewById<TextView>(R.id.achievement_info_baby_finish_tv).text = String.format("%d个宝贝已获得", bean.finishTotal)
            findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv2).visibility = View.GONE
            findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv3).visibility = View.GONE
            findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv4).visibility = View.GONE
            for (i in bean.otherChild!!.indices) {
                when (i) {
                    0 -> {
                        findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv1).visibility = View.VISIBLE
                        GlideImageUtils.loadThumbnailUserHead(this, bean.otherChild!![i].childHeadImg, findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv1), 18)
                    }
                    1 -> {
                        findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv2).visibility = View.VISIBLE
                        GlideImageUtils.loadThumbnailUserHead(this, bean.otherChild!![i].childHeadImg, findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv2), 18)
                    }
                    2 -> {
                        findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv3).visibility = View.VISIBLE
                        GlideImageUtils.loadThumbnailUserHead(this, bean.otherChild!![i].childHeadImg, findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv3), 18)
                    }
                    3 -> {
                        findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv4).visibility = View.VISIBLE
                        GlideImageUtils.loadThumbnailUserHead(this, bean.otherChild!![i].childHeadImg, findViewById<RoundedImageView>(R.id.achievement_info_baby_finish_iv4), 18)
                    }
                }
            }
        }

        //金币数量
        if (bean.achievementAwardNum == 0) {
            // A zero award hides the gold row; otherwise it reads like "+20" for an award of 20.
            findViewById<LinearLayout>(R.id.achievement_info_gold_ll).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.achievement_info_gold_ll).visibility = View.VISIBLE
            findViewById<TextView>(R.id.achievement_info_gold_tv).text = String.format("+%d", bean.achievementAwardNum)
        }
        // Only the viewer's own detail gets a bottom action panel; for anyone else both panels are
        // hidden.
        if (achievementDetail!!.selfShow) {
            // The item-preview panel appears only for an unfinished achievement that has a package
            // and a first item; finished ones, and ones without a package or item, fall through to
            // the progress panel.
            if (bean.status != 2 && bean.hasPackage == 1 && bean.firstItem != null) {
                findViewById<ConstraintLayout>(R.id.achievement_info_bottom_one).visibility = View.GONE
                findViewById<LinearLayout>(R.id.achievement_info_bottom_two).visibility = View.VISIBLE
                // The header falls back to the achievement name when packageName is blank.
                if (ParagraphTextUtils.isBlank(bean.packageName)) {
                    findViewById<TextView>(R.id.item_achievement_header_title).text = bean.achievementName
                } else {
                    findViewById<TextView>(R.id.item_achievement_header_title).text = bean.packageName
                }
                // Progress reads as completed over total, for example 2 of 5 items gives "（2/5）".
                findViewById<TextView>(R.id.item_achievement_header_progress).text = "（" + bean.completeItemNum + "/" + bean.achievementItemNum + "）"
                findViewById<LinearLayout>(R.id.achievement_info_bottom_two).setOnClickAction {
                    // The sheet receives the title and progress exactly as they are displayed,
                    // read back from the text views.
                    AchievementPoetryFragment.newInstance(childId, achievementId, findViewById<TextView>(R.id.item_achievement_header_title).text.toString(), findViewById<TextView>(R.id.item_achievement_header_progress).text.toString()).show(supportFragmentManager, "11")
                }
                // Item type 4 uses the wide cover with a one-line name; every other type uses the
                // book cover with up to three lines, and the unused image view is hidden.
                if (bean.achievementItemType == 4) {
                    GlideImageUtils.loadThumbnailImageWithRadius(this, bean.firstItem!!.cover, findViewById<RoundedImageView>(R.id.achievement_info_bottom_two_riv), 5, 70)
                    findViewById<TextView>(R.id.achievement_info_bottom_two_name).maxLines = 1
                    findViewById<RoundedImageView>(R.id.achievement_info_bottom_two_riv_book).visibility = View.GONE
                    findViewById<RoundedImageView>(R.id.achievement_info_bottom_two_riv).visibility = View.VISIBLE
                } else {
                    GlideImageUtils.loadThumbnailImageWithRadius(this, bean.firstItem!!.cover, findViewById<RoundedImageView>(R.id.achievement_info_bottom_two_riv_book), 5, 60)
                    findViewById<TextView>(R.id.achievement_info_bottom_two_name).maxLines = 3
                    findViewById<RoundedImageView>(R.id.achievement_info_bottom_two_riv_book).visibility = View.VISIBLE
                    findViewById<RoundedImageView>(R.id.achievement_info_bottom_two_riv).visibility = View.GONE
                }
                findViewById<TextView>(R.id.achievement_info_bottom_two_name).text = bean.firstItem!!.name
                if (ParagraphTextUtils.isBlank(bean.firstItem!!.dynasty)) {
                    findViewById<TextView>(R.id.achievement_info_bottom_two_author).text = bean.firstItem!!.author
                } else {
                    // With a dynasty the author line reads "[X] Y" for dynasty X and author Y; a
                    // blank dynasty shows the author alone.
                    findViewById<TextView>(R.id.achievement_info_bottom_two_author).text = String.format("[%s] ", bean.firstItem!!.dynasty) + bean.firstItem!!.author
                }
            } else {
                findViewById<ConstraintLayout>(R.id.achievement_info_bottom_one).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.achievement_info_bottom_two).visibility = View.GONE

                // Clears any click handler left by a previous page; only the finished-with-package
                // case below installs a real one.
                findViewById<ConstraintLayout>(R.id.achievement_info_bottom_one).setOnClickAction { }
                if (ParagraphTextUtils.isBlank(bean.packageName)) {
                    findViewById<TextView>(R.id.achievement_info_bottom_title).text = bean.achievementName
                } else {
                    findViewById<TextView>(R.id.achievement_info_bottom_title).text = bean.packageName
                }
                findViewById<TextView>(R.id.achievement_info_bottom_progress).text = "（" + bean.completeItemNum + "/" + bean.achievementItemNum + "）"
                // A finished achievement has no action button; it shows the arrow icon and opens
                // the package sheet only when it has a package.
                if (bean.status == 2) {
                    findViewById<TextView>(R.id.achievement_info_bottom_btn).visibility = View.GONE
                    if (bean.hasPackage == 1) {
                        findViewById<ImageView>(R.id.achievement_info_bottom_iv).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.achievement_info_bottom_one).setOnClickAction {
                            AchievementPoetryFragment.newInstance(childId, achievementId, findViewById<TextView>(R.id.achievement_info_bottom_title).text.toString(), findViewById<TextView>(R.id.achievement_info_bottom_progress).text.toString()).show(supportFragmentManager, "11")
                        }
                    } else {
                        findViewById<ImageView>(R.id.achievement_info_bottom_iv).visibility = View.GONE
                    }
                } else {
                    // Captured once so the click handler dispatches on the sign-in info of the
                    // page that installed it.
                    val b: ClockInTypeBean? = bean.signInfo
                    if (b != null) {
                        //签到打卡信息
                        findViewById<TextView>(R.id.achievement_info_bottom_btn).visibility = View.VISIBLE
                    } else {
                        //没有签到打卡信息
                        findViewById<TextView>(R.id.achievement_info_bottom_btn).visibility = View.GONE
                        findViewById<ImageView>(R.id.achievement_info_bottom_iv).visibility = View.GONE
                    }
                    // Button label depends on progress: "去打卡" once at least one item is complete,
                    // "去点亮" when none are.
                    if (bean.completeItemNum > 0) {
                        findViewById<TextView>(R.id.achievement_info_bottom_btn).text = "去打卡"
                    } else {
                        findViewById<TextView>(R.id.achievement_info_bottom_btn).text = "去点亮"
                    }
                    findViewById<TextView>(R.id.achievement_info_bottom_btn).setOnClickAction {
                        if (b != null) {
                            // Type ids 1 and 2 both open the book search screen, 3 the product
                            // list, 4 the poetry list, and 5 and 6 the general clock-in screen;
                            // any other id does nothing.
                            when(b.typeId){
                                1 -> {
                                    BookReadSearchActivity.startWithChildId(context as Activity, findViewById<TextView>(R.id.achievement_info_bottom_btn), b,true,false,childId)
                                }
                                2 -> {
                                    BookReadSearchActivity.startWithChildId(context as Activity, findViewById<TextView>(R.id.achievement_info_bottom_btn), b,true,false,childId)
                                }
                                3 -> {
                                    ProductListClockInActivity.start(this,b,false,childId)
                                }
                                4 -> {
                                    PoetryListClockInActivity.start(this,b, false, childId)
                                }
                                5 -> {
                                    ClockInActivity.start(this, null,b,10049,false,childId)
                                }
                                6 -> {
                                    ClockInActivity.start(this,null,b, 10049, false,childId)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            findViewById<ConstraintLayout>(R.id.achievement_info_bottom_one).visibility = View.GONE
            findViewById<LinearLayout>(R.id.achievement_info_bottom_two).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from EventBus and detaches the presenter, pairing the registration and
        // attachment done in initWidget.
        EventBus.getDefault().unregister(this)
        presenter?.detachView()
        presenter = null
    }

    /**
     * Delivered on the main thread; any clock-in success event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(eventBus: ClockInSucceedEventBus) {
        finish()
    }

    override fun getPageName(): String {
        return ""
    }

}
