/*
 * Shows a queried book's details and lets the user confirm it for a clock-in. A caller opens it
 * through start(), which passes the book and a clock-in type as serializable extras and expects a
 * result. init copies those extras into the two fields, and initData and the OK handler read them
 * from there. Confirming builds a BookDataBean, opens ClockInActivity, returns result 272 and
 * closes this screen.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean
import com.obdetix.jiazhangbiji.bean.QueryBookBean
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.SecondTitleView

class BookAddActivity : BaseActivity() {
    var mQueryBookBean: QueryBookBean? = null
    var mClockInTypeBean: ClockInTypeBean? = null

    companion object {
        /**
         * Both beans travel as serializable extras, and the result comes back under request code
         * 273; a null activity means nothing is started.
         */
        fun start(
            activity: Activity?,
            queryBookBean: QueryBookBean?,
            clockInTypeBean: ClockInTypeBean?
        ) {
            val intent = Intent(activity, BookAddActivity::class.java).apply {
                putExtra("bookInfo", queryBookBean)
                putExtra("type", clockInTypeBean)
            }
            activity?.startActivityForResult(intent, 273)
        }
    }

    override fun init() {
        // bookInfo may be absent, so it is cast only after a non-null check, leaving
        // mQueryBookBean null for the empty view.
        if (intent.getSerializableExtra("bookInfo") != null) {
            mQueryBookBean = intent.getSerializableExtra("bookInfo") as QueryBookBean
        }
        // Unlike bookInfo, the type extra is cast without a null check, so every launch must
        // supply it.
        mClockInTypeBean = intent.getSerializableExtra("type") as ClockInTypeBean
    }

    override fun initData() {
        // With no book, the detail scroll view is hidden and the empty view shown instead.
        if (mQueryBookBean != null) {
            findViewById<NestedScrollView>(R.id.nsv_book_content).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
            GlideImageUtils.loadThumbnailBigImage(this, mQueryBookBean?.bookCover, findViewById(R.id.add_book_cover), 150)
            findViewById<TextView>(R.id.add_book_name).text = mQueryBookBean?.bookName
            findViewById<TextView>(R.id.add_book_des).text = mQueryBookBean?.description
            findViewById<TextView>(R.id.add_book_author).text = mQueryBookBean?.author
            findViewById<TextView>(R.id.add_book_press).text = mQueryBookBean?.publisher
            findViewById<TextView>(R.id.add_book_num).text = mQueryBookBean?.pageInfo
            findViewById<TextView>(R.id.add_book_isbn).text = mQueryBookBean?.bookIsbn
            // Only an isSuit value of exactly 1 selects the first label; 0, any other number or a
            // null book or field select the second.
            findViewById<TextView>(R.id.add_book_serial_books).text = if (mQueryBookBean != null && mQueryBookBean?.isSuit == 1) {
                "是"
            }else {
                "否"
            }
        }else{
            findViewById<NestedScrollView>(R.id.nsv_book_content).visibility = View.GONE
            findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        findViewById<TextView>(R.id.back_button).setOnClickAction {
            finish()
        }
        findViewById<TextView>(R.id.ok_btn).setOnClickAction {
            // Without a book the OK button does nothing, so the screen stays open.
            if (mQueryBookBean != null) {
                // Tags that ObjectUtils.isEmpty reports as empty are passed to BookDataBean as
                // "".
                val bookDataBean = BookDataBean(mQueryBookBean!!.bookId, mQueryBookBean!!.bookName, mQueryBookBean!!.bookCover,
                    if (ObjectUtils.isEmpty(mQueryBookBean!!.tags)) "" else mQueryBookBean!!.tags, mQueryBookBean!!.subBookNum)
                bookDataBean.finish = 1
                ClockInActivity.startClockIn(this, bookDataBean, mClockInTypeBean, 10101)
                // The caller receives 272 together with this activity's own launch intent, extras
                // included.
                setResult(272, intent)
                finish()
            }
        }
        // The title bar's back image, the close callback and the back button all just finish,
        // returning no result.
        findViewById<ImageView>(R.id.secondary_page_title_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }

        })
        findViewById<SecondTitleView>(R.id.title_view_add).setOnClickListener(object : SecondTitleView.CloseClickListener {
            override fun onCloseClick(v: View) {
                finish()
            }

        })
    }

    override fun initView() {
        findViewById<SecondTitleView>(R.id.title_view_add).setTitle("添加书目")
    }

    override fun onPageName(): String {
        return ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_book_add
    }
}
