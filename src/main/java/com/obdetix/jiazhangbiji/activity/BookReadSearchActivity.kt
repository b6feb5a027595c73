/*
 * Runs a book-picking screen that shows a grid of recently viewed books, then switches to keyword
 * search with a paged book list and a header of set ("suit") books. The picked books live in the
 * companion's shared selectedBooks list, so the selection outlives any one instance of this
 * screen. It is handed back in the result intent, or passed on to ClockInActivity when the screen
 * was opened as a first step. BooksPresenter is attached in initWidget and detached in onDestroy,
 * and it answers through showBooksData, showSearchBooks and the loading and empty callbacks. Both
 * adapters report row toggles to onBookSelected.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.BookSelectAdapter
import com.obdetix.jiazhangbiji.adapter.SelectBooksAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.bean.BooksDataBean
import com.obdetix.jiazhangbiji.bean.ClockFinishCloseEventBus
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean
import com.obdetix.jiazhangbiji.bean.SearchBookBean
import com.obdetix.jiazhangbiji.bean.SearchBooksBean
import com.obdetix.jiazhangbiji.contract.BooksSearchView
import com.obdetix.jiazhangbiji.presenter.BooksPresenter
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.DisplayUtils
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PermissionRequester
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils
import com.obdetix.jiazhangbiji.view.widget.GridSpacingItemDecoration2
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_book_read_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as the presenter's BooksSearchView and as the BookSelectListener of both
 * BookSelectAdapter instances, so every row toggle lands in onBookSelected.
 */
class BookReadSearchActivity : BaseActivity(), BooksSearchView, BookSelectAdapter.BookSelectListener {

    /**
     * Read from the "TYPE" extra and passed on to ClockInActivity, CaptureActivity and
     * SuitBookDetailActivity; its typeId of 1 or 2 picks the analytics page name in onResume.
     */
    private var clockInType: ClockInTypeBean? = null
    /**
     * The search term that searchByType sends; an IME search with empty input falls back to the
     * current hint text.
     */
    private var keyword = ""
    /**
     * Next page to request for plain books, reset to 1 by a fresh search. An "all" response raises
     * both counters and a "book" response raises only this one, so after the first "all" load both
     * are 2 and load-more asks for book page 2.
     */
    private var bookPage = 1
    /**
     * Next page to request for set books; only "all" and "suit" responses raise it.
     */
    private var suitPage = 1
    private var gridSpacingDecoration: GridSpacingItemDecoration2? = null
    /**
     * Taken from the "BOOK_IS_FIST" extra. When true, the done button opens ClockInActivity
     * instead of returning a result, markSelectedBooks skips marking, and onDestroy empties the
     * shared selection.
     */
    private var isFirstOpen = false
    /**
     * Books handed in through startWithBooks; their contents are copied into the shared selection
     * in initView.
     */
    private var openBookList: ArrayList<BookDataBean>? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * Backing list of the recent-books grid; the lazy adapter wraps the list held here at its
     * first access.
     */
    private var latelyBooks: ArrayList<BookDataBean>? = arrayListOf()
    /**
     * Backing list of the search results. A fresh search replaces its contents and load-more
     * appends to it.
     */
    private var searchBooks: ArrayList<BookDataBean>? = arrayListOf()
    /**
     * Set-book rows shown in the search header. While it is non-empty, grid position 0 spans the
     * full row.
     */
    private var suitBooks: ArrayList<BookDataBean>? = arrayListOf()
    /**
     * Set from the "showCover" extra; shows the tap-to-dismiss overlay and is forwarded to
     * ClockInActivity and SuitBookDetailActivity.
     */
    private var isShowCover = false
    /**
     * False after a fresh search. The first "more" tap on the set header expands the rows locally
     * and sets it true, and later taps fetch further set pages from the server.
     */
    private var isSuitDirty = false
    /**
     * Stays "0" unless the "childId" extra is non-blank; it is forwarded to ClockInActivity.
     */
    private var childId = "0"
    private var isSuitMore = false

    /**
     * Created in createSuitHeader over suitBooks, so it is null until a search returns set books.
     */
    private var suitAdapter: SelectBooksAdapter? = null

    /**
     * Both grid adapters are built lazily over the current list instances, so changes to those
     * lists only need a notify call to show.
     */
    private val latelyAdapterDelegate by lazy {
        latelyBooks?.let { BookSelectAdapter(it) }
    }
    private val adapterDelegate by lazy {
        searchBooks?.let {
            BookSelectAdapter(it)
        }
    }
    private val presenterDelegate by lazy {
        BooksPresenter(context, true)
    }
    /**
     * Page size sent with every search; a set page holding exactly 10 entries keeps the "more"
     * footer visible.
     */
    private var pageSize = 10

    /**
     * Companion state is shared by every instance and persists after finish, which is why the
     * selection must be cleared explicitly in clockFinish and, for first-open screens, in
     * onDestroy.
     */
    companion object Navigator {
        const val OPEN_BOOK_KEY = "openBookData"
        private var selectedBooks: ArrayList<BookDataBean>? = arrayListOf()
        /**
         * The request and result codes can be changed by callers. Every setResult here uses the
         * result code, and onActivityResult matches on it.
         */
        private var bookRequestCode = 262
        private var bookResultCode = 263
        const val BOOK_RESULT_KEY = "bookResultData"

        fun getBookRequestCode(): Int = bookRequestCode

        fun setBookRequestCode(code: Int) {
            bookRequestCode = code
        }

        fun getBookResultCode(): Int = bookResultCode

        fun setBookResultCode(code: Int) {
            bookResultCode = code
        }

        fun getSelectedBooks(): ArrayList<BookDataBean>? = selectedBooks

        fun setSelectedBooks(books: ArrayList<BookDataBean>?) {
            selectedBooks = books
        }

        /**
         * Opens the screen as a first step: isFirstOpen true, no overlay and childId "0".
         */
        fun start(
            activity: Activity?,
            clickView: View?,
            bean: ClockInTypeBean?
        ) {
            startWithFlags(activity, clickView, bean, true, false)
        }

        fun startWithFlags(
            activity: Activity?,
            clickView: View?,
            bean: ClockInTypeBean?,
            isFirstOpen: Boolean?,
            showCover: Boolean?
        ) {
            startWithChildId(activity, clickView, bean, isFirstOpen, showCover, "0")
        }

        fun startWithChildId(
            activity: Activity?,
            clickView: View?,
            bean: ClockInTypeBean?,
            isFirstOpen: Boolean?,
            showCover: Boolean?,
            childId: String?
        ) {
            // A second tap on the same view within 700 ms opens nothing.
            if (ClickUtils.isFastClick(clickView, 700L)) return
            val intent = Intent(activity, BookReadSearchActivity::class.java)
            // These extra keys must match the ones read back in initView.
            intent.putExtra("TYPE", bean)
            intent.putExtra("BOOK_IS_FIST", isFirstOpen)
            intent.putExtra("showCover", showCover)
            intent.putExtra("childId", childId)
            // With a null activity no screen is started.
            activity?.startActivityForResult(intent, getBookRequestCode())
        }

        /**
         * Opens the screen with books already chosen. No showCover or childId extras are set, so
         * initView falls back to false and "0".
         */
        fun startWithBooks(
            activity: Activity?,
            clickView: View?,
            bean: ClockInTypeBean?,
            books: ArrayList<BookDataBean>?,
            isFirstOpen: Boolean?
        ) {
            if (ClickUtils.isFastClick(clickView, 700L)) return
            val intent = Intent(activity, BookReadSearchActivity::class.java)
            intent.putExtra(OPEN_BOOK_KEY, books)
            intent.putExtra("TYPE", bean)
            intent.putExtra("BOOK_IS_FIST", isFirstOpen)
            activity?.startActivityForResult(intent, getBookRequestCode())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_book_read_search
    }

    /**
     * The presenter answers loadBooks through showBooksData.
     */
    private fun loadInitialData() {
        getPresenter().loadBooks()
    }

    override fun initWidget() {
        // Registering here lets clockFinish receive ClockFinishCloseEventBus; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        getPresenter().attachView(this)
    }

    override fun getPageName(): String {
        return "打卡搜索页"
    }

    override fun initView() {
        isShowCover = intent.getBooleanExtra("showCover", false)
        if (!ParagraphTextUtils.isBlank(intent.getStringExtra("childId"))) {
            childId = intent.getStringExtra("childId").toString()
        }
        // The overlay stays up until tapped, see initListener.
        if (isShowCover) {
            Analytics.onUmengEvent(this, "view_reading_blackcover")
            overlay_clock_in_rl.visibility = View.VISIBLE
            Analytics.initZhuge(this, "选书列表蒙层展现")
        }
        // This hint can be replaced by a random server keyword in showBooksData, and it becomes
        // the search term when the input is empty.
        et_search.hint = "搜索书目名称"
        iv_qr_code.visibility = View.VISIBLE
        if (intent.getSerializableExtra("TYPE") != null) {
            clockInType = intent.getSerializableExtra("TYPE") as ClockInTypeBean
        }
        isFirstOpen = intent.getBooleanExtra("BOOK_IS_FIST", false)

        // Passed-in books replace the shared selection's contents. If selectedBooks is null,
        // nothing is copied.
        if (intent.getSerializableExtra(OPEN_BOOK_KEY) != null) {
            openBookList =
                intent.getSerializableExtra(OPEN_BOOK_KEY) as ArrayList<BookDataBean>?
            if (selectedBooks != null) {
                selectedBooks?.clear()
                for (bookInfo in openBookList!!) {
                    selectedBooks?.add(bookInfo)
                }
            }
        }
        // The label shows the selection count, and the button stays disabled while nothing is
        // picked.
        tv_select_book_num.text =
            if (ObjectUtils.isEmpty(selectedBooks)) "完成(已选0)" else "完成(已选${selectedBooks?.size})"
        tv_select_book_num.isEnabled = !ObjectUtils.isEmpty(selectedBooks)
        layoutManager = GridLayoutManager(context, 3)
        // Position 0 takes all 3 spans whenever suitBooks has entries, which fits the header set
        // in showSearchBooks. Every other item takes one of the three columns.
        layoutManager?.setSpanSizeLookup(
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (!ObjectUtils.isEmpty(suitBooks) && position < 1) {
                        return 3
                    }
                    return 1
                }
            }
        )
        rv_search_content.layoutManager = layoutManager
        rv_search_content.adapter = getSearchAdapter()
    }

    override fun initData() {
        loadInitialData()
    }

    override fun initListener() {
        // Tapping the overlay only hides it; it is not shown again on this screen.
        overlay_clock_in_rl.setOnClickAction {
            overlay_clock_in_rl.visibility = View.GONE
        }
        // Same result as onBackPressed: the shared selection goes back under "selectBooksList"
        // with the book result code.
        iv_back.setOnClickListener {
            intent.putExtra("selectBooksList", selectedBooks)
            setResult(getBookResultCode(), intent)
            finish()
        }
        // Pull-to-refresh redoes an "all" search from page 1, while load-more fetches only the
        // next plain-book page.
        srl_search_books.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                searchByType("book", false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                searchByType("all", true)
            }
        })
        // Clearing empties the field but stays in typing mode with the keyboard open.
        iv_close_search.setOnClickListener {
            showSearchInput("")
        }
        // The close icon is hidden before each edit and shown during it; afterTextChanged then
        // settles it by whether the trimmed text is non-blank.
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                iv_close_search.visibility = View.GONE
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                iv_close_search.visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable) {
                if (!ParagraphTextUtils.isBlank(et_search.text.toString().trim())) {
                    iv_close_search.visibility = View.VISIBLE
                } else {
                    iv_close_search.visibility = View.GONE
                }
            }
        })
        // Every editor action is consumed, but only the search action starts a search.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                keyword = et_search.text.toString().trim()
                if (ObjectUtils.isEmpty(keyword)) {
                    keyword = et_search.hint as String
                }
                startSearch(keyword)
                return@setOnEditorActionListener true
            }
            true
        }
        // Gaining focus switches back to typing mode and keeps the current text.
        et_search.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                keyword = et_search.text.toString().trim()
                showSearchInput(keyword)
            }
        }

        tv_select_book_num.setOnClickListener {
            Analytics.onUmengEvent(this@BookReadSearchActivity, "click_done")
            // When not a first step, the selection is returned and the screen closes. Otherwise
            // ClockInActivity is opened and this screen stays until its result or the finish
            // event.
            if (!isFirstOpen) {
                intent.putExtra("selectBooksList", selectedBooks)
                setResult(getBookResultCode(), intent)
                finish()
            } else {
                ClockInActivity.start(
                    context as Activity,
                    selectedBooks,
                    clockInType,
                    ClockInActivity.getRequestCode(),
                    isShowCover,
                    childId
                )
            }
        }
        // Starts a clock-in without any book.
        tv_no_find_book.setOnClickListener {
            ClockInActivity.start(
                context as Activity,
                null,
                clockInType,
                ClockInActivity.getRequestCode(),
                isShowCover,
                childId
            )
        }
        // The three scan entry points behave the same: log the event, then open CaptureActivity
        // only if the camera check passes.
        ll_looking_empty.setOnClickListener {
            Analytics.onUmengEvent(this@BookReadSearchActivity, "click_scanbook")
            if (isCameraPermissionOk()) {
                CaptureActivity.start(context as Activity?, it, clockInType, 273)
            }
        }
        tv_qr_code.setOnClickListener {
            Analytics.onUmengEvent(this@BookReadSearchActivity, "click_scanbook")
            if (isCameraPermissionOk()) {
                CaptureActivity.start(context as Activity?, it, clockInType, 273)
            }
        }
        iv_qr_code.setOnClickListener {
            Analytics.onUmengEvent(this@BookReadSearchActivity, "click_scanbook")
            if (isCameraPermissionOk()) {
                CaptureActivity.start(context as Activity?, it, clockInType, 273)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is picked by resultCode alone, so any child returning one of these codes
        // triggers it whatever the requestCode.
        when (resultCode) {
            getBookResultCode() -> {
                // A non-empty BOOK_RESULT_KEY list replaces the shared selection. Both visible
                // lists are then re-marked and the count label refreshed, and isGoHome closes this
                // screen as well.
                if (ObjectUtils.isNotEmpty(data)) {
                    val isGoHome = data?.getBooleanExtra("isGoHome", false) as Boolean
                    val bookList: ArrayList<BookDataBean> =
                        data.getSerializableExtra(BOOK_RESULT_KEY) as ArrayList<BookDataBean>
                    if (ObjectUtils.isNotEmpty(bookList)) {
                        selectedBooks?.clear()
                        selectedBooks?.addAll(bookList)
                        latelyBooks?.let { syncBookStatus(it) }
                        searchBooks?.let { syncBookStatus(it) }
                        getSearchAdapter()?.notifyDataSetChanged()
                        getLatelyAdapter()?.notifyDataSetChanged()
                        updateSelectedCount()
                    }
                    if (isGoHome) {
                        finish()
                    }
                }
            }
            // A result from the set detail screen passes the selection straight back to this
            // screen's caller.
            SuitBookDetailActivity.getResultCode() -> {
                intent.putExtra("selectBooksList", selectedBooks)
                setResult(getBookResultCode(), intent)
                finish()
            }
            // This code closes the screen only when it was not opened as a first step.
            272 -> {
                if (!isFirstOpen) {
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        intent.putExtra("selectBooksList", selectedBooks)
        setResult(getBookResultCode(), intent)
        finish()
    }

    /**
     * Reads bookInfo.isSelect as the row's new state. False removes the entry with the same
     * bookId, and true appends the row and marks it isFinish = 1.
     */
    override fun onBookSelected(bookInfo: BookDataBean) {
        if (selectedBooks == null) {
            selectedBooks = arrayListOf()
        }
        if (!bookInfo.isSelect) {
            var deletePosition = -1
            // The loop keeps the last match, so only one entry is removed; with the same id at
            // indices 1 and 4, index 4 goes.
            for (i in 0..selectedBooks!!.size - 1) {
                if (selectedBooks!![i].bookId == bookInfo.bookId) {
                    deletePosition = i
                }
            }
            if (deletePosition >= 0) {
                selectedBooks!!.removeAt(deletePosition)
            }
        } else {
            bookInfo.isFinish = 1
            // Appending does not check for an existing entry with the same bookId.
            selectedBooks?.add(bookInfo)
        }
        updateSelectedCount()
    }

    /**
     * Stops both refresh and load-more indicators and allows load-more again.
     */
    override fun showEmpty() {
        srl_search_books.finishRefresh()
        srl_search_books.finishLoadMore()
        srl_search_books.setEnableLoadMore(true)
    }

    /**
     * Only disables load-more; the refresh indicators are not finished here.
     */
    override fun showError() {
        srl_search_books.setEnableLoadMore(false)
    }

    override fun onSearchStart() {
        showLoadingDialog()
    }

    override fun onSearchEnd() {
        dismissLoading()
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    /**
     * 打开相机 权限验证
     */
    private fun isCameraPermissionOk(): Boolean {
        // Below Android M this returns true without asking. Otherwise it returns
        // PermissionRequester's answer, and a refusal shows a toast so the scan screen is not
        // opened.
        val permissionRequester = PermissionRequester(this)
        var isCameraPermission = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionRequester.requestCameraPermission()) {
                isCameraPermission = false
            }
        }
        if (!isCameraPermission) {
            ToastUtils.showAppToast("家长笔记需要您授权使用相机权限，才可以继续使用功能。")
        }
        return isCameraPermission
    }

    /**
     * Clears both grids and switches to results mode. An empty value also clears the set rows and
     * sends no request; any other value starts a fresh "all" search using the keyword field.
     */
    private fun startSearch(value: String) {
        Analytics.onUmengEvent(this, "click_searchbook")
        if (ObjectUtils.isNotEmpty(latelyBooks)) {
            latelyBooks?.clear()
            getLatelyAdapter()?.notifyDataSetChanged()
        }
        if (ObjectUtils.isNotEmpty(searchBooks)) {
            searchBooks?.clear()
            getSearchAdapter()?.notifyDataSetChanged()
        }
        showSearchResults(value)
        if (ObjectUtils.isEmpty(value)) {
            suitBooks?.clear()
            suitAdapter?.notifyDataSetChanged()
        } else {
            searchByType("all", true)
        }
    }

    /**
     * Fills the hint with a random default keyword and the recent grid with the returned books.
     * With 3 keywords, the index is picked from 0 to 2.
     */
    override fun showBooksData(data: BooksDataBean?) {
        if (ObjectUtils.isNotEmpty(data?.searchDefaultKeyword)) {
            val max = data?.searchDefaultKeyword?.size!!
            val min = 0
            val num = (min until max).random()
            et_search.hint = data.searchDefaultKeyword!![num]
        }
        if (ObjectUtils.isNotEmpty(data?.list)) {
            rv_looking.visibility = View.VISIBLE
            tv_looking_empty.visibility = View.GONE
            val decoration: GridDividerDecoration.Builder =
                GridDividerDecoration.Builder(context)
            // Sets column spacing of 20 dp and row spacing of 22.5 dp, with no outer edge spacing.
            decoration.setDividerWidth(DisplayUtils.dpToPx(20f).toFloat())
            decoration.setDividerHeight(DisplayUtils.dpToPxSystem(22.5f).toFloat())
            decoration.setIncludeEdge(false)
            rv_looking.addItemDecoration(decoration.build())
            rv_looking.layoutManager = GridLayoutManager(context, 3)
            rv_looking.adapter = getLatelyAdapter()
            getLatelyAdapter()?.setOnBookSelectListener(this)
            if (latelyBooks == null) {
                latelyBooks = arrayListOf()
            }
            // Marks rows already in the selection and refreshes the count label before they are
            // appended.
            val books: ArrayList<BookDataBean> = markSelectedBooks(data?.list as ArrayList<BookDataBean>)
            // Rows are appended to whatever latelyBooks already holds.
            latelyBooks!!.addAll(books)
            getLatelyAdapter()?.setList(latelyBooks)
        } else {
            rv_looking.visibility = View.GONE
            tv_looking_empty.visibility = View.VISIBLE
        }
    }

    /**
     * 搜索框键入状态
     */
    private fun showSearchInput(keyword: String?) {
        et_search.setText(keyword)
        iv_close_search.visibility = View.GONE
        iv_close_search.visibility = if (ObjectUtils.isEmpty(keyword)) View.GONE else View.VISIBLE
        cl_search_content.visibility = View.VISIBLE
        cl_lately_looking.visibility = View.GONE
        iv_qr_code.visibility = View.GONE
        KeyboardUtils.showSoftInput(this@BookReadSearchActivity, et_search)
    }

    /**
     * 搜索框展示结果状态
     */
    private fun showSearchResults(keyword: String?) {
        KeyboardUtils.hideSoftInput(et_search)
        et_search.clearFocus()
        et_search.setText(keyword)
        cl_search_content.visibility = View.VISIBLE
        cl_lately_looking.visibility = View.GONE
        iv_qr_code.visibility = View.GONE
    }

    /**
     * Handles every search response; searchType echoes the type given to searchByType and isFirst
     * marks a fresh search.
     */
    override fun showSearchBooks(searchBooks: SearchBooksBean?, isFirst: Boolean, searchType: String) {
        // A fresh search drops the old set rows before a new header is built.
        if (isFirst && !isSuitDirty) {
            suitBooks?.clear()
        }
        // Both counters are 1 only for the first response of a fresh search, because the counters
        // advance after the checks below; the empty view shows only if both the set list and the
        // book list are empty.
        if (bookPage == 1 && suitPage == 1) {
            if ((ObjectUtils.isEmpty(searchBooks?.suitBook) || ObjectUtils.isEmpty(searchBooks?.suitBook?.list))
                && (ObjectUtils.isEmpty(searchBooks?.book) || ObjectUtils.isEmpty(searchBooks?.book?.list))
            ) {
                ll_looking_empty.visibility = View.VISIBLE
            } else {
                ll_looking_empty.visibility = View.GONE
            }
        }
        if (ObjectUtils.isNotEmpty(searchBooks)) {
            // A set page raises suitPage. The footer stays only if the page held exactly 10
            // entries, so a page of 7 hides it.
            if (searchType == "suit") {
                suitPage++
                if (ObjectUtils.isNotEmpty(searchBooks?.suitBook) && ObjectUtils.isNotEmpty(searchBooks?.suitBook?.list)) {
                    suitAdapter?.showFooter = searchBooks!!.suitBook!!.list!!.size == 10
                } else {
                    suitAdapter?.showFooter = false
                }
                suitAdapter?.notifyDataSetChanged()
            }
            if (ObjectUtils.isNotEmpty(searchBooks?.suitBook)) {
                // The header is built only for a fresh "all" search, while suitPage is still 1.
                if (isFirst && suitPage == 1 && searchType == "all") {
                    searchBooks?.suitBook?.let { createSuitHeader(it) }?.let {
                        getSearchAdapter()?.setHeaderView(it)
                    }
                }
                // A fetched set page is appended to the header rows; by now suitPage has been
                // raised above 1.
                if (!isFirst && suitPage > 1 && searchType == "suit") {
                    if (searchBooks?.suitBook?.list != null) {
                        suitBooks?.addAll(searchBooks.suitBook!!.list!!)
                    }
                    suitAdapter?.notifyDataSetChanged()
                }
                if (ObjectUtils.isEmpty(searchBooks?.suitBook?.list) && suitPage == 1) {
                    getSearchAdapter()?.removeAllHeaderView()
                }
            } else {
                if (suitPage == 1) {
                    getSearchAdapter()?.removeAllHeaderView()
                }
            }
            // Set-page responses leave the book list and load-more state untouched.
            if (searchType == "suit") {
                return
            }
            tv_line8.visibility = View.VISIBLE
            // Since && binds first, load-more stops when the first book page is empty or when
            // currentPage equals totalPage, for example page 3 of 3.
            if (bookPage == 1 && ObjectUtils.isEmpty(searchBooks?.book?.list) || searchBooks?.book?.currentPage == searchBooks?.book?.totalPage) {
                srl_search_books.setEnableLoadMore(false)
                srl_search_books.setNoMoreData(true)
            } else {
                srl_search_books.setEnableLoadMore(true)
                srl_search_books.setNoMoreData(false)
            }
            // The counters advance only after the empty and load-more checks above.
            when (searchType) {
                "all" -> {
                    bookPage++
                    suitPage++
                }
                "book" -> {
                    bookPage++
                }
            }
            if (ObjectUtils.isNotEmpty(searchBooks?.book)) {
                val books: ArrayList<BookDataBean> = markSelectedBooks(searchBooks?.book?.list as ArrayList<BookDataBean>)
                // A fresh search replaces the result rows, and a later page is appended.
                if (isFirst) {
                    this.searchBooks?.clear()
                }
                this.searchBooks?.addAll(books)
            }
            getSearchAdapter()?.setOnBookSelectListener(this)
            getSearchAdapter()?.setList(this.searchBooks)
        } else {
            ll_looking_empty.visibility = View.GONE
        }
    }

    /**
     * Builds the set header, previewing at most 2 books. With 5 set books, 2 rows plus a footer
     * are shown; with 2, both rows and no footer; with 1, one row. An empty list returns the
     * header with no list set up.
     */
    private fun createSuitHeader(suitBook: SearchBookBean): View {
        val suitList = suitBook.list
        val headerView = View.inflate(this, R.layout.item_search_books_header, null)
        if (ObjectUtils.isNotEmpty(suitList)) {
            val suitRecyclerView = headerView.findViewById<View>(R.id.rv_search_all_header) as RecyclerView
            suitAdapter = suitBooks?.let { SelectBooksAdapter(it) }
            suitAdapter?.selectAllMode = false
            suitRecyclerView.layoutManager = LinearLayoutManager(context)
            suitRecyclerView.adapter = suitAdapter
            if (suitList!!.size > 2) {
                isSuitMore = false
                suitAdapter?.showFooter = true
                suitBooks?.addAll(suitList.subList(0, 2))
            } else {
                isSuitMore = false
                suitAdapter?.showFooter = false
                if (suitList.size == 2) {
                    suitBooks?.addAll(suitList.subList(0, 2))
                } else {
                    suitBooks?.addAll(suitList.subList(0, 1))
                }
            }
            suitAdapter?.setList(suitBooks)
            suitAdapter?.setOnBookActionListener(object : SelectBooksAdapter.BookActionListener {
                // The first tap shows the whole first set page already held. Later tapps fetch the
                // next set page, which showSearchBooks appends.
                override fun onMoreBooksClicked() {
                    if (!isSuitDirty) {
                        suitBooks?.clear()
                        suitBooks?.addAll(suitList)
                    } else {
                        searchByType("suit", false)
                    }
                    isSuitDirty = true
                    suitAdapter?.notifyDataSetChanged()
                }

                // Opens the set detail only when clockInType is known; its result is handled in
                // onActivityResult.
                override fun onBookClicked(bookInfo: BookDataBean) {
                    val bookId = bookInfo.bookId
                    val typeBean = clockInType
                    if (typeBean != null) {
                        SuitBookDetailActivity.start(
                            context as Activity, headerView, bookId, typeBean, isFirstOpen,
                            SuitBookDetailActivity.getRequestCode(), isShowCover
                        )
                    }
                }
            })
        }
        return headerView
    }

    /**
     * A fresh search resets both page counters and the set expansion flag. "all" and "book" send
     * bookPage, "suit" sends suitPage, and any other type sends no request.
     */
    private fun searchByType(type: String, isFirstSearchAll: Boolean) {
        if (isFirstSearchAll) {
            bookPage = 1
            suitPage = 1
            isSuitDirty = false
        }
        when (type) {
            "all" -> {
                getPresenter().searchBooks(
                    bookPage,
                    pageSize,
                    keyword,
                    isFirstSearchAll,
                    type
                )
            }
            "book" -> {
                getPresenter().searchBooks(
                    bookPage,
                    pageSize,
                    keyword,
                    isFirstSearchAll,
                    type
                )
            }
            "suit" -> {
                getPresenter().searchBooks(
                    suitPage,
                    pageSize,
                    keyword,
                    isFirstSearchAll,
                    type
                )
            }
        }
    }

    /**
     * Runs over every pair of selected and listed books. Matching bookIds copy the row's isFinish
     * into the selected entry and mark the row selected; the same list is returned, changed in
     * place.
     */
    private fun syncBookStatus(books: ArrayList<BookDataBean>): ArrayList<BookDataBean> {
        if (ObjectUtils.isNotEmpty(selectedBooks) && ObjectUtils.isNotEmpty(
                books
            )
        ) {
            for (k in 0..selectedBooks!!.size - 1) {
                for (x in 0..books.size - 1) {
                    // A selected book takes the isFinish value of the entry with the same bookId.
                    if (selectedBooks!![k].bookId == books[x].bookId) {
                        selectedBooks!![k].isFinish = books[x].isFinish
                        books[x].isSelect = true
                    }
                }
            }
        }
        return books
    }

    /**
     * Marking is skipped on a first-open screen, but the count label is refreshed in every case.
     */
    private fun markSelectedBooks(books: ArrayList<BookDataBean>): ArrayList<BookDataBean> {
        if (!isFirstOpen && ObjectUtils.isNotEmpty(
                selectedBooks
            ) && ObjectUtils.isNotEmpty(books)
        ) {
            for (k in 0..selectedBooks!!.size - 1) {
                for (x in 0..books.size - 1) {
                    if (selectedBooks!![k].bookId == books[x].bookId) {
                        books[x].isSelect = true
                    }
                }
            }
        }
        updateSelectedCount()
        return books
    }

    /**
     * Keeps the done button's label and enabled state in step with the shared selection's size.
     */
    private fun updateSelectedCount() {
        if (ObjectUtils.isNotEmpty(selectedBooks)) {
            tv_select_book_num.isEnabled = true
            tv_select_book_num.text = "完成(已选${selectedBooks?.size})"
        } else {
            tv_select_book_num.text = "完成(已选0)"
            tv_select_book_num.isEnabled = false
        }
    }

    /**
     * A finished clock-in empties the shared selection and closes this screen.
     */
    @Subscribe
    fun clockFinish(eventBus: ClockFinishCloseEventBus) {
        selectedBooks?.clear()
        finish()
    }

    override fun onResume() {
        super.onResume()
        if (clockInType != null && clockInType?.typeId == 1) {
            Analytics.initZhuge(this, "进入读书选择页")
        }
        if (clockInType != null && clockInType?.typeId == 2) {
            Analytics.initZhuge(this, "进入做题选择页")
        }
        // The label is refreshed on resume because screens opened from here can change the shared
        // selection.
        tv_select_book_num.text = if (ObjectUtils.isEmpty(selectedBooks)) "完成(已选0)" else "完成(已选${selectedBooks?.size})"
        tv_select_book_num.isEnabled = !ObjectUtils.isEmpty(selectedBooks)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        getPresenter().detachView()
        // A first-open screen drops the shared selection when destroyed; otherwise it is kept for
        // the caller to read through getSelectedBooks.
        if (isFirstOpen) {
            selectedBooks?.clear()
        }
    }

    private fun getPresenter(): BooksPresenter {
        return presenterDelegate
    }

    private fun getSearchAdapter(): BookSelectAdapter? {
        return adapterDelegate
    }

    private fun getLatelyAdapter(): BookSelectAdapter? {
        return latelyAdapterDelegate
    }
}
