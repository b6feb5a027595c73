/*
 * Shows a QueryBookBean passed in the intent and offers two actions on it. Clock-in turns the book
 * into a BookDataBean, opens ClockInActivity with request code 10101, sets result 272 on the
 * launching intent and closes. Report sends the book id through BookDeletePresenter. Its success
 * callback opens the report-confirmation dialog, and its failure callback shows a toast.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean
import com.obdetix.jiazhangbiji.bean.QueryBookBean
import com.obdetix.jiazhangbiji.contract.SuccessView
import com.obdetix.jiazhangbiji.presenter.BookDeletePresenter
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.RoundedImageView
import com.obdetix.jiazhangbiji.view.dialog.ReportBookDialog2

/**
 * 图书信息：a scanned book that the app knows. Clocking in on it, or reporting it as wrong.
 */
class BookInfoActivity : BaseActivity(), SuccessView {

    private var book: QueryBookBean? = null
    private var clockInType: ClockInTypeBean? = null
    private var reportPresenter: BookDeletePresenter? = null

    companion object {
        /**
         * Request code 273, like the add-book page: result 272 tells the scanner a book was taken.
         */
        fun start(activity: Activity?, bean: QueryBookBean?, clockInType: ClockInTypeBean?) {
            val intent = Intent(activity, BookInfoActivity::class.java)
            intent.putExtra("bookInfo", bean)
            intent.putExtra("type", clockInType)
            activity?.startActivityForResult(intent, 273)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_book_info
    }

    override fun getPageName(): String {
        return "图书信息页"
    }

    override fun initView() {
        book = intent.getSerializableExtra("bookInfo") as QueryBookBean?
        clockInType = intent.getSerializableExtra("type") as ClockInTypeBean?
        val b = book ?: return
        GlideImageUtils.loadThumbnailBigImage(this, b.bookCover, findViewById<RoundedImageView>(R.id.riv_book_info_cover), 150)
        findViewById<TextView>(R.id.tv_book_info_name).text = b.bookName
        findViewById<TextView>(R.id.tv_book_info_author).text = b.author
        findViewById<TextView>(R.id.tv_book_info_publisher).text = b.publisher
        findViewById<TextView>(R.id.tv_book_info_isbn).text = b.bookIsbn
        findViewById<TextView>(R.id.tv_book_info_des).text = b.description
    }

    override fun initWidget() {
        reportPresenter = BookDeletePresenter(this)
        reportPresenter?.attachView(this)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_book_info_back).setOnClickAction { finish() }
        findViewById<TextView>(R.id.tv_book_info_report).setOnClickAction {
            // Only the book id is sent, and the dialog appears in success once the presenter
            // answers.
            book?.let { reportPresenter?.deleteBook(it.bookId) }
        }
        findViewById<TextView>(R.id.tv_book_info_clock_in).setOnClickAction {
            val b = book ?: return@setOnClickAction
            val bookDataBean = BookDataBean(b.bookId, b.bookName, b.bookCover,
                if (ObjectUtils.isEmpty(b.tags)) "" else b.tags, b.subBookNum)
            bookDataBean.finish = 1
            ClockInActivity.startClockIn(this, bookDataBean, clockInType, 10101)
            // The launching intent itself is handed back as the result data, unchanged.
            setResult(272, intent)
            finish()
        }
    }

    override fun success() {
        ReportBookDialog2(this).show()
    }

    override fun showLoading() {
        ToastUtils.showAppToast("提交失败，请稍后再试")
    }

    override fun showError() {
        showLoadingDialog()
    }

    override fun showEmpty() {
        dismissLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        reportPresenter?.detachView()
    }
}
