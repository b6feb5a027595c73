/*
 * Lets the user pick one circle from a list and hands that choice back to the caller as an
 * activity result. start() puts any preselected bean in the "social" extra, init() reads it into
 * mSocialCircleBean and creates the adapters and presenter, and initData() asks the presenter to
 * load. The presenter calls back into showMoreSocialCircles to fill the main list, which re-marks
 * the stored choice, and into showSocialCircles to fill the second list. Item taps toggle the
 * choice, and finish() writes mSocialCircleBean, possibly null, into the intent it returns with
 * RESULT_CODE_SOCIAL_CIRCLE.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.SocialCircleListAdapter
import com.obdetix.jiazhangbiji.adapter.SocialCircleEmptyAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.SocialCircleBean
import com.obdetix.jiazhangbiji.contract.SocialCircleView
import com.obdetix.jiazhangbiji.presenter.SocialCircleListPresenter
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.view.SecondTitleView

class SocialCircleActivity : BaseActivity(), SocialCircleView {


    private var mSocialCircleListAdapter: SocialCircleListAdapter? = null
    private var mSocialCircleEmptyAdapter: SocialCircleEmptyAdapter? = null
    private var mSocialCircleListPresenter: SocialCircleListPresenter? = null
    
    override fun getLayoutId(): Int {
        return R.layout.activity_social_circle
    }

    companion object {

        const val REQUEST_CODE_SOCIAL_CIRCLE = 0x1101
        const val RESULT_CODE_SOCIAL_CIRCLE = 0x1102

        /**
         * The caller gets the result back in onActivityResult under REQUEST_CODE_SOCIAL_CIRCLE; a
         * null activity starts nothing, and a null bean leaves the extra unset, so init keeps
         * mSocialCircleBean null.
         */
        fun start(activity: Activity?, socialCircleBean: SocialCircleBean?) {

            val intent = Intent(activity, SocialCircleActivity::class.java)
            if(socialCircleBean != null){
               intent.putExtra("social", socialCircleBean)
            }
            activity?.startActivityForResult(intent, REQUEST_CODE_SOCIAL_CIRCLE);
        }
    }

    /**
     * The current choice or null: it seeds selection in showMoreSocialCircles, is changed by item
     * taps, and is what finish() returns.
     */
    var mSocialCircleBean : SocialCircleBean? = null

    override fun init() {

        if (intent.getSerializableExtra("social") != null) {
            mSocialCircleBean = intent.getSerializableExtra("social") as SocialCircleBean
        }

        // The adapters are created here while initView attaches them, so init must run before
        // initView or both lists get null adapters.
        mSocialCircleListAdapter = SocialCircleListAdapter()

        mSocialCircleEmptyAdapter = SocialCircleEmptyAdapter()

        mSocialCircleListPresenter = SocialCircleListPresenter(this)
        mSocialCircleListPresenter?.attachView(this)
    }

    override fun onPageName(): String {
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
        mSocialCircleListPresenter?.detachView()
    }

    /**
     * Null or empty data hides the second list's title and RecyclerView but leaves its scroll
     * container visible; otherwise the data replaces that adapter's contents.
     */
    override fun showSocialCircles(datas: ArrayList<SocialCircleBean>?) {
        findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.social_circle_empty_nsv).visibility = View.VISIBLE
        if (ObjectUtils.isEmpty(datas)) {
            findViewById<TextView>(R.id.social_circle_empty_title).visibility = View.GONE
            findViewById<RecyclerView>(R.id.social_circle_empty_rlv).visibility = View.GONE
            return
        }
        mSocialCircleEmptyAdapter?.setNewInstance(datas!!)
    }

    /**
     * Reloading goes through the same presenter call as the first load.
     */
    override fun reLoadData() {
        initData()
    }

    override fun showLoading() {
        findViewById<LinearLayout>(R.id.error_view).visibility = View.VISIBLE
        // This can run on each failed load; adding only into an empty container keeps
        // defaultFailedView from being added twice.
        if (findViewById<LinearLayout>(R.id.error_view).childCount == 0) {
            defaultFailedView.reset()
            findViewById<LinearLayout>(R.id.error_view).addView(defaultFailedView)
        }
    }

    override fun showError() {
        showLoadingDialog()
    }

    /**
     * Back goes through the overridden finish(), so the current choice is still returned.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun showEmpty() {
        dismissLoadingDialog()
    }

    /**
     * The launch intent is reused as the result, so a cleared choice overwrites the passed-in
     * extra with null and the caller sees no selection.
     */
    override fun finish() {
        intent.putExtra("social", mSocialCircleBean)
        setResult(RESULT_CODE_SOCIAL_CIRCLE, intent)
        super.finish()
    }

    override fun initData() {
        mSocialCircleListPresenter?.loadSocialCircles()
    }

    override fun initListener() {

        // The title bar's close action also ends in finish(), returning the choice the same way as
        // the back key.
        findViewById<SecondTitleView>(R.id.social_circle_title_root).setOnClickListener(object: SecondTitleView.CloseClickListener {
            override fun onCloseClick(v: View?) {
                finish()
            }
        })

        // Single-choice toggle: with A selected and B not, tapping B clears every flag, selects B
        // and stores B; tapping B again unselects it and stores null. notifyDataSetChanged redraws
        // every row because up to two rows change.
        mSocialCircleListAdapter?.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val socialCircleBean = mSocialCircleListAdapter?.data?.get(position) as SocialCircleBean
            if (socialCircleBean.selected) {
                socialCircleBean.selected = false
                mSocialCircleBean = null
            } else {
                mSocialCircleListAdapter?.data!!.forEach {
                    it.selected = false
                }
                socialCircleBean.selected = true
                mSocialCircleBean = socialCircleBean
            }
            mSocialCircleListAdapter?.notifyDataSetChanged()
        })

    }

    override fun initView() {

        findViewById<SecondTitleView>(R.id.social_circle_title_root).setTitle("选择发布的圈子")

        findViewById<RecyclerView>(R.id.social_circle_rlv).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.social_circle_rlv).adapter = mSocialCircleListAdapter

        val empLayoutManager = LinearLayoutManager(this)
        empLayoutManager.isSmoothScrollbarEnabled = true
        
        // This list sits inside social_circle_empty_nsv, so its own nested scrolling is turned off
        // and the outer NestedScrollView does the scrolling.
        findViewById<RecyclerView>(R.id.social_circle_empty_rlv).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.social_circle_empty_rlv).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.social_circle_empty_rlv).layoutManager = empLayoutManager

        findViewById<RecyclerView>(R.id.social_circle_empty_rlv).adapter = mSocialCircleEmptyAdapter
    }

    override fun showMoreSocialCircles(datas: ArrayList<SocialCircleBean>?) {
        findViewById<LinearLayout>(R.id.error_view).visibility = View.GONE
        // Matching uses circleId rather than object identity, which links the stored bean to the
        // newly loaded items; with no stored choice the list keeps whatever selected flags it
        // arrived with.
        if (mSocialCircleBean != null) {
            // mark the previously chosen circle as selected
            datas!!.forEach {
                if (it.circleId == mSocialCircleBean!!.circleId) {
                    it.selected = true
                }
            }
        }
        mSocialCircleListAdapter?.setNewInstance(datas!!)
        mSocialCircleListAdapter?.notifyDataSetChanged()
    }
}
