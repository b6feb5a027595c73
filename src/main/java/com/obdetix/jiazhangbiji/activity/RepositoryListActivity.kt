/*
 * Shows a knowledge-base category screen: a horizontal title strip above a ViewPager that holds
 * one RepositoryListFragment per category. init stores the category ID from the launching intent,
 * and the presenter's loadCategories result arrives in showCategories. showCategories marks the
 * matching title checked and builds the pager. After that, title clicks and page swipes keep each
 * other in step by moving the checked flag and updating the other view. The activity registers
 * with EventBus in init, unregisters in onDestroy, and closes when an AddGrowSucceedEventBus event
 * is posted.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.RepositoryListTitleAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.AddGrowSucceedEventBus
import com.obdetix.jiazhangbiji.bean.CategoryBean
import com.obdetix.jiazhangbiji.contract.CategoryView
import com.obdetix.jiazhangbiji.presenter.RepositoryTitlePresenter
import com.obdetix.jiazhangbiji.fragment.RepositoryListFragment
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

import kotlinx.android.synthetic.main.activity_repository_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RepositoryListActivity : BaseActivity(), CategoryView {

    companion object {
        /**
         * Returns early when ClickUtils reports a fast click on the view within 700 ms; an ID of 0
         * means no category is preselected.
         */
        fun start(context: Context?, view: View?, id: Int) {
            if (ClickUtils.isFastClick(view, 700)) return
            val intent = Intent(context, RepositoryListActivity::class.java)
            intent.putExtra("ID", id)
            // Brings an existing instance of this activity to the front instead of stacking a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context?.startActivity(intent)
        }
    }

    var mRepositoryListTitleAdapter: RepositoryListTitleAdapter? = null

    var mPagerAdapter: MyPagerAdapter? = null

    var mPresenter: RepositoryTitlePresenter? = null

    var id: Int = 0

    override fun init() {
        id = intent.getIntExtra("ID", 0)
        EventBus.getDefault().register(this)
        mRepositoryListTitleAdapter = RepositoryListTitleAdapter(titles)
        mPresenter = RepositoryTitlePresenter(this)
        mPresenter?.attachView(this)
    }


    /**
     * Shared backing list for the title adapter and the pager; showCategories appends to it, so
     * both read the same entries by index.
     */
    val titles = ArrayList<CategoryBean>()
    override fun showCategories(datas: ArrayList<CategoryBean>) {
        // 选中传入的分类，未传入时默认选中第一个
        var select: Int
        // With no ID passed, the first category is selected, so this path expects a non-empty
        // list.
        if (id == 0) {
            select = 0
            datas[0].checked = true
        } else {
            var temp = 0
            select = temp
            val size = datas.size
            // Scans every entry; with IDs [5, 9, 12] and id 9, select becomes 1. If several
            // entries match, all are checked and the last index wins; if none match, select stays
            // 0 and nothing is checked.
            while (temp < size) {
                if (datas[temp].categoryId == id) {
                    datas[temp].checked = true
                    select = temp
                }
                temp++
            }
        }
        titles.addAll(datas)
        mRepositoryListTitleAdapter?.notifyDataSetChanged()
        if (select != 0)
            repository_title_rlv.scrollToPosition(select)
        // The pager is created only after titles is filled, since getCount and getItem read it.
        mPagerAdapter = MyPagerAdapter(supportFragmentManager)
        repository_vp.adapter = mPagerAdapter
        repository_vp.currentItem = select

    }

    inner class MyPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {
        override fun getItem(position: Int): Fragment {
            // Each page gets a new fragment for the category at the same index as its title.
            return RepositoryListFragment.newInstance(titles[position].categoryId)
        }

        override fun getCount(): Int {
            return titles.size
        }

    }

    override fun showError() {
        showLoadingDialog()
    }

    override fun showEmpty() {
        dismissLoadingDialog()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_repository_list
    }

    override fun initData() {
        mPresenter?.loadCategories()
    }

    override fun initView() {
        repository_title_rlv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        repository_title_rlv.adapter = mRepositoryListTitleAdapter
    }

    override fun initListener() {
        back_button.setOnClickAction { finish() }

        mRepositoryListTitleAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping the already checked title does nothing.
                if (mRepositoryListTitleAdapter!!.data[position].checked) return
                for (bean in mRepositoryListTitleAdapter!!.data) {
                    bean.checked = false
                }
                mRepositoryListTitleAdapter!!.data[position].checked = true
                mRepositoryListTitleAdapter!!.notifyDataSetChanged()
                // Changing the page fires onPageSelected, which repeats the check marking and
                // scrolls the strip.
                repository_vp.currentItem = position
            }

        })

        repository_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                for (bean in mRepositoryListTitleAdapter!!.data) {
                    bean.checked = false
                }
                // Every flag is cleared first so that only the selected page's title stays
                // checked.
                mRepositoryListTitleAdapter!!.data[position].checked = true
                mRepositoryListTitleAdapter!!.notifyDataSetChanged()
                repository_title_rlv.scrollToPosition(position)
            }

        })
    }

    override fun showLoading() {

    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null) {
            // Detached and cleared once, so later presenter callbacks find no view.
            mPresenter?.detachView()
            mPresenter = null
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so finish can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(mEventBus: AddGrowSucceedEventBus?) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        Analytics.initZhuge(this, "知识库列表页访问")
    }

    override fun onPageName(): String {
        return ""
    }

}
