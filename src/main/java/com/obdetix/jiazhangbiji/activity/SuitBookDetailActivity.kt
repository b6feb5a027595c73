/*
 * Shows a suit book's cover, name, publisher and sub-books, loaded by SuitBookDetailPresenter into
 * a three-column pick grid. Picks are written straight into the list returned by
 * BookReadSearchActivity.getSelectedBooks. The count on the done button is that list's size, so it
 * also counts books picked outside this suit. Done either opens ClockInActivity with that list on
 * a first open, or returns RESULT_CODE to the caller. A report goes through
 * BookDeletePresenter.deleteBook, and a ClockFinishCloseEventBus event closes the page.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.BookSelectAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.bean.ClockFinishCloseEventBus
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean
import com.obdetix.jiazhangbiji.bean.SuitBookDetailBean
import com.obdetix.jiazhangbiji.contract.SuccessView
import com.obdetix.jiazhangbiji.contract.SuitBookDetailView
import com.obdetix.jiazhangbiji.presenter.BookDeletePresenter
import com.obdetix.jiazhangbiji.presenter.SuitBookDetailPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.RoundedImageView
import com.obdetix.jiazhangbiji.view.dialog.ReportBookDialog2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 套装书详情：the suit and its books to pick from. The picks go into the book search's shared
 * selection, so "done" there and here count the same books.
 */
class SuitBookDetailActivity : BaseActivity(), SuitBookDetailView, SuccessView, BookSelectAdapter.BookSelectListener {

    private var bookId = ""
    private var clockInType: ClockInTypeBean? = null
    private var isFirstOpen = false
    private var isShowCover = false
    /**
     * The adapter keeps this same list, so it is refilled in place and followed by
     * notifyDataSetChanged.
     */
    private val books = ArrayList<BookDataBean>()
    private val adapter = BookSelectAdapter(books)
    private var presenter: SuitBookDetailPresenter? = null
    private var reportPresenter: BookDeletePresenter? = null

    companion object {
        /**
         * 265 and 266; callers read them through the two getters below.
         */
        private const val REQUEST_CODE = 265
        private const val RESULT_CODE = 266

        fun getRequestCode(): Int = REQUEST_CODE

        /**
         * The book search reads this result code as "picked in a suit": it passes its selection on
         * and closes.
         */
        fun getResultCode(): Int = RESULT_CODE

        /**
         * A second tap within 700 ms opens nothing, and a null activity starts nothing.
         */
        fun start(activity: Activity?, view: View?, bookId: String, clockInType: ClockInTypeBean, isFirstOpen: Boolean, requestCode: Int, isShowCover: Boolean) {
            if (ClickUtils.isFastClick(view, 700)) {
                return
            }
            val intent = Intent(activity, SuitBookDetailActivity::class.java)
            intent.putExtra("bookId", bookId)
            intent.putExtra("TYPE", clockInType)
            intent.putExtra("isFirstOpen", isFirstOpen)
            intent.putExtra("showCover", isShowCover)
            activity?.startActivityForResult(intent, requestCode)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_suit_book_detail
    }

    override fun getPageName(): String {
        return "套装书详情页"
    }

    override fun initView() {
        // This registration is matched by the unregister in onDestroy, and it needs the @Subscribe
        // method below.
        EventBus.getDefault().register(this)
        bookId = intent.getStringExtra("bookId") ?: ""
        // Null when the extra is missing; that null is passed on to ClockInActivity.
        clockInType = intent.getSerializableExtra("TYPE") as ClockInTypeBean?
        isFirstOpen = intent.getBooleanExtra("isFirstOpen", false)
        isShowCover = intent.getBooleanExtra("showCover", false)
        val rv = findViewById<RecyclerView>(R.id.rv_suit_books)
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = adapter
        adapter.setOnBookSelectListener(this)
        // Shows the count before any load, because the shared selection may already hold books.
        updateSelectedCount()
    }

    override fun initWidget() {
        // The presenters are nullable, so calls made before this point do nothing.
        presenter = SuitBookDetailPresenter(this)
        presenter?.attachView(this)
        reportPresenter = BookDeletePresenter(this)
        reportPresenter?.attachView(this)
    }

    override fun initData() {
        presenter?.loadSuitBookDetail(bookId)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_suit_back).setOnClickAction { finish() }
        findViewById<TextView>(R.id.tv_suit_select_all).setOnClickAction {
            for (book in books) {
                // Only unpicked books go through onBookSelected, so books already picked are not
                // added twice; the grid is redrawn once after the loop.
                if (!book.isSelect) {
                    book.isSelect = true
                    onBookSelected(book)
                }
            }
            adapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_suit_report).setOnClickAction {
            // Reports this suit's id; success() answers when the report goes through.
            reportPresenter?.deleteBook(bookId)
        }
        findViewById<TextView>(R.id.tv_suit_done).setOnClickAction {
            if (isFirstOpen) {
                // On a first open the shared selection goes to the clock-in page under its own
                // request code.
                ClockInActivity.start(this, BookReadSearchActivity.getSelectedBooks(), clockInType, ClockInActivity.getRequestCode(), isShowCover, "0")
            } else {
                // The caller reads RESULT_CODE; the selection travels through the shared list, not
                // through an Intent.
                setResult(RESULT_CODE)
                finish()
            }
        }
    }

    override fun showSuitBookDetail(suitBookDetail: SuitBookDetailBean?) {
        // A null detail leaves the page as it is.
        if (suitBookDetail == null) {
            return
        }
        GlideImageUtils.loadThumbnailImage(this, suitBookDetail.bookCover, findViewById<RoundedImageView>(R.id.riv_suit_cover), 5, 90)
        findViewById<TextView>(R.id.tv_suit_name).text = suitBookDetail.bookName
        findViewById<TextView>(R.id.tv_suit_publisher).text = suitBookDetail.publisher
        // For example, subBookNum 5 gives "套装书·共5本".
        findViewById<TextView>(R.id.tv_suit_num).text = String.format("套装书·共%d本", suitBookDetail.subBookNum)
        books.clear()
        if (ObjectUtils.isNotEmpty(suitBookDetail.list)) {
            // Books already in the shared selection show as picked.
            val selected = BookReadSearchActivity.getSelectedBooks()
            for (book in suitBookDetail.list) {
                // A null selection compares as not true, so every book starts unpicked.
                book.isSelect = selected?.any { it.bookId == book.bookId } == true
                books.add(book)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Picking adds the book to the shared selection; unpicking takes out the entry with its id.
     */
    override fun onBookSelected(book: BookDataBean) {
        // Creates the shared list on the first pick if none exists yet.
        if (BookReadSearchActivity.getSelectedBooks() == null) {
            BookReadSearchActivity.setSelectedBooks(arrayListOf())
        }
        val selected = BookReadSearchActivity.getSelectedBooks()!!
        if (book.isSelect) {
            // Picked books are marked isFinish 1 before they join the selection.
            book.isFinish = 1
            // Matching by bookId keeps one entry per book, even when another instance of the same
            // book is already there.
            if (selected.none { it.bookId == book.bookId }) {
                selected.add(book)
            }
        } else {
            // Removes every entry carrying this id.
            selected.removeAll { it.bookId == book.bookId }
        }
        updateSelectedCount()
    }

    private fun updateSelectedCount() {
        val count = BookReadSearchActivity.getSelectedBooks()?.size ?: 0
        val done = findViewById<TextView>(R.id.tv_suit_done)
        done.text = "完成(已选$count)"
        // For example, 3 picks read "完成(已选3)"; with 0 picks the button is disabled.
        done.isEnabled = count > 0
    }

    /**
     * The report went through.
     */
    override fun success() {
        val dialog = ReportBookDialog2(this)
        dialog.show()
    }

    override fun showLoading() {
        // The presenter's showLoading call ends in a load-failed toast; the dialog itself comes
        // from showError.
        ToastUtils.showAppToast("加载失败，请稍后再试")
    }

    override fun showError() {
        showLoadingDialog()
    }

    override fun showEmpty() {
        dismissLoading()
    }

    @Subscribe
    fun clockFinish(eventBus: ClockFinishCloseEventBus) {
        // Closes this page when the clock-in flow reports that it has finished.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistered after super.onDestroy, which pairs with the register made in initView.
        EventBus.getDefault().unregister(this)
        presenter?.detachView()
        reportPresenter?.detachView()
    }
}
