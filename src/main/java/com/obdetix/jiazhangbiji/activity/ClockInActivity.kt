/*
 * Builds and sends a clock-in note from a type, a list of contents and one child. These come
 * either fresh from the intent extras or from an existing note. initView reads type, contents,
 * cover flag and child. initWidget either shows a whole note from the extras or fetches one by id
 * through NoteDetailPresenter. books is the single list behind the adapter, replaced by the book
 * search's result or by a loaded note. publish turns it, the child and the text into a
 * NotePublicBean for NotePublishPresenter, and a successful publish posts two bus events, shows
 * the count dialog and closes with RESULT_OK once the dialog is dismissed.
 */
package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ClockInBookAdapter
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.bean.BookDataBean
import com.obdetix.jiazhangbiji.bean.ClockFinishCloseEventBus
import com.obdetix.jiazhangbiji.bean.ClockInSucceedEventBus
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean
import com.obdetix.jiazhangbiji.bean.NotePublicBean
import com.obdetix.jiazhangbiji.bean.UploadChildListBean
import com.obdetix.jiazhangbiji.bean.UploadPicListBean
import com.obdetix.jiazhangbiji.contract.NoteDetailsView
import com.obdetix.jiazhangbiji.contract.PagingView
import com.obdetix.jiazhangbiji.presenter.NoteDetailPresenter
import com.obdetix.jiazhangbiji.presenter.NotePublishPresenter
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.RoundedImageView
import com.obdetix.jiazhangbiji.view.dialog.ChildrenDialog
import com.obdetix.jiazhangbiji.view.dialog.ClockInSuccessDialog
import org.greenrobot.eventbus.EventBus

/**
 * 打卡发布页：所选的书、诗词或产品（打卡内容），为哪个孩子打卡，以及打卡心得；发布为带打卡类型的笔记。
 * Editing an existing clock-in note keeps its pictures and note type and sends the changed text,
 * child and contents.
 */
class ClockInActivity : BaseActivity(), PagingView, NoteDetailsView, ClockInBookAdapter.OnBookRemovedListener {

    /**
     * Null until an extra or a loaded note sets it. A note supplies a type only when the intent
     * brought none.
     */
    private var clockInType: ClockInTypeBean? = null
    private val books = ArrayList<BookDataBean>()
    private var bookAdapter: ClockInBookAdapter? = null
    private var isShowCover = false
    /**
     * "0" is what the start helpers pass. When no stored child has this id, the first stored child
     * is used.
     */
    private var childId = "0"
    /**
     * Null when no child is stored, and publish then sends no childList.
     */
    private var child: BeanChildInfo? = null
    /**
     * Set once a note is shown. Its presence turns publish into an edit of that note.
     */
    private var editNote: NoteDetailsBean? = null
    private var publishPresenter: NotePublishPresenter? = null
    private var detailPresenter: NoteDetailPresenter? = null

    companion object {
        /**
         * This default code is exposed through getRequestCode. start itself uses whatever code the
         * caller passes.
         */
        private const val REQUEST_CODE = 264

        fun getRequestCode(): Int = REQUEST_CODE

        fun start(activity: Activity?, books: ArrayList<BookDataBean>?, bean: ClockInTypeBean?, requestCode: Int, isShowCover: Boolean, childId: String?) {
            val intent = Intent(activity, ClockInActivity::class.java)
            intent.putExtra("books", books)
            intent.putExtra("TYPE", bean)
            intent.putExtra("showCover", isShowCover)
            intent.putExtra("childId", childId)
            activity?.startActivityForResult(intent, requestCode)
        }

        fun startForResult(activity: Activity?, bean: ClockInTypeBean?, requestCode: Int, isShowCover: Boolean) {
            // Starts without contents, which the user then adds through the book search.
            start(activity, null, bean, requestCode, isShowCover, "0")
        }

        fun startClockIn(activity: Activity?, book: BookDataBean, bean: ClockInTypeBean?, requestCode: Int) {
            // Starts with the single given book and no named child.
            start(activity, arrayListOf(book), bean, requestCode, false, "0")
        }

        /**
         * Editing is started without a request code, so the RESULT_OK set after publishing reaches
         * no caller.
         */
        fun startEdit(activity: Activity?, noteDetails: NoteDetailsBean?) {
            val intent = Intent(activity, ClockInActivity::class.java)
            intent.putExtra("noteDetails", noteDetails)
            activity?.startActivity(intent)
        }

        fun startEdit(activity: Activity?, noteId: String?) {
            val intent = Intent(activity, ClockInActivity::class.java)
            intent.putExtra("noteId", noteId)
            activity?.startActivity(intent)
        }

        fun startForEdit(activity: Activity?, noteId: String?) {
            startEdit(activity, noteId)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_clock_in
    }

    override fun getPageName(): String {
        return "打卡发布页"
    }

    override fun initView() {
        if (intent.getSerializableExtra("TYPE") != null) {
            clockInType = intent.getSerializableExtra("TYPE") as ClockInTypeBean
        }
        isShowCover = intent.getBooleanExtra("showCover", false)
        if (!ParagraphTextUtils.isBlank(intent.getStringExtra("childId"))) {
            // A blank or missing extra keeps the default "0".
            childId = intent.getStringExtra("childId").toString()
        }
        if (intent.getSerializableExtra("books") != null) {
            // The extra is expected to be an ArrayList of BookDataBean. Without it the list starts
            // empty.
            books.addAll(intent.getSerializableExtra("books") as ArrayList<BookDataBean>)
        }
        bookAdapter = ClockInBookAdapter(this, books)
        bookAdapter?.removeListener = this
        val rvBooks = findViewById<RecyclerView>(R.id.rv_clock_in_books)
        rvBooks.layoutManager = LinearLayoutManager(this)
        rvBooks.adapter = bookAdapter
        // The first stored child is clocked in for unless the caller named one.
        val children = PreferenceHelper.getChildren()
        if (ObjectUtils.isNotEmpty(children)) {
            child = children.firstOrNull { it.childId == childId } ?: children[0]
        }
        // Type and child are shown now, and showNoteDetails shows them again when a note arrives.
        showType()
        showChild()
    }

    override fun initWidget() {
        publishPresenter = NotePublishPresenter(this)
        publishPresenter?.attachView(this)
        // A passed note fills the screen at once. A note id is loaded instead, and the screen
        // fills when the presenter answers. With neither extra the page is a new clock-in.
        if (intent.getSerializableExtra("noteDetails") != null) {
            showNoteDetails(intent.getSerializableExtra("noteDetails") as NoteDetailsBean)
        } else if (!ParagraphTextUtils.isBlank(intent.getStringExtra("noteId"))) {
            detailPresenter = NoteDetailPresenter(this)
            detailPresenter?.attachView(this)
            detailPresenter?.loadNoteDetail(intent.getStringExtra("noteId"))
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_clock_in_back).setOnClickAction { onBackPressed() }
        findViewById<TextView>(R.id.tv_clock_in_add_book).setOnClickAction {
            // The search receives the current books so its selection starts from them, and its
            // answer comes back in onActivityResult.
            BookReadSearchActivity.startWithBooks(this, findViewById(R.id.tv_clock_in_add_book), clockInType, books, false)
        }
        findViewById<View>(R.id.ll_clock_in_child).setOnClickAction {
            val children = PreferenceHelper.getChildren()
            // With no stored children the picker does not open.
            if (ObjectUtils.isEmpty(children)) {
                return@setOnClickAction
            }
            val dialog = ChildrenDialog(this)
            dialog.setChildren(ArrayList(children))
            dialog.setListener(object : ChildrenDialog.ChildSelectListener {
                override fun onChildSelected(child: BeanChildInfo) {
                    // The choice is kept only in this field for the coming publish.
                    this@ClockInActivity.child = child
                    showChild()
                }

                override fun onAddClicked() {
                }
            })
            dialog.show()
        }
        findViewById<TextView>(R.id.tv_clock_in_publish).setOnClickAction {
            // Taps on the publish button within 1000 ms of the last one are dropped, so one note
            // is not sent twice.
            if (!ClickUtils.isFastClick(findViewById(R.id.tv_clock_in_publish), 1000)) {
                publish()
            }
        }
    }

    private fun showType() {
        findViewById<TextView>(R.id.tv_clock_in_title).text = clockInType?.typeName ?: "打卡"
        val typeId = clockInType?.typeId ?: 0
        // Only book reading (1) and homework (2) take more books from the book search.
        findViewById<TextView>(R.id.tv_clock_in_add_book).visibility = if (typeId == 1 || typeId == 2) View.VISIBLE else View.GONE
    }

    private fun showChild() {
        val name = findViewById<TextView>(R.id.tv_clock_in_child)
        val head = findViewById<RoundedImageView>(R.id.riv_clock_in_child)
        if (child != null) {
            name.text = child!!.childNick
            GlideImageUtils.loadThumbnailUserHead(this, child!!.childHeadImg, head, 30)
        } else {
            name.text = "未添加孩子"
        }
    }

    private fun publish() {
        val content = findViewById<EditText>(R.id.et_clock_in_content).text.toString().trim()
        // The text is trimmed first, so input of only whitespace counts as empty and nothing is
        // sent.
        if (ParagraphTextUtils.isBlank(content)) {
            ToastUtils.showAppToast("写一写今天的打卡心得吧")
            return
        }
        val bean = NotePublicBean()
        bean.noteContent = content
        // New notes use type "1", and an edit below replaces it with the note's own type.
        bean.noteType = "1"
        // With no type, signType is 0 and circleId is null.
        bean.signType = clockInType?.typeId ?: 0
        bean.circleId = clockInType?.circleId
        if (child != null) {
            val c = UploadChildListBean()
            c.id = child!!.childId
            c.childName = child!!.childNick
            bean.childList = arrayListOf(c)
        }
        // isFinish is sent as 2 for a finished book and 1 otherwise.
        val rel = ArrayList<NotePublicBean.RelTypeId>()
        // One entry per book, in list order. An empty list sends an empty relTypeId.
        for (book in books) {
            val r = NotePublicBean.RelTypeId()
            r.id = book.bookId
            r.isFinish = if (book.isFinish == 1) 2 else 1
            rel.add(r)
        }
        bean.relTypeId = rel
        val note = editNote
        if (note != null) {
            bean.isEdit = true
            bean.noteId = note.noteBaseInfo.id
            bean.noteType = note.noteBaseInfo.noteType.toString()
            // A note without a picture list sends no pictures. Each picture's file name and size
            // are copied into an upload bean.
            if (note.picList != null) {
                bean.picList = note.picList.map {
                    val p = UploadPicListBean()
                    p.pic_name = it.pic_filename
                    p.width = it.pic_width
                    p.height = it.pic_height
                    p
                }
            }
        }
        // The answer comes back in showPage. The form is left as it is until the page closes.
        publishPresenter?.publishNote(bean)
    }

    override fun onBookRemoved() {
    }

    /**
     * The book search hands back its selection, which replaces the books shown here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The match is by result code alone, and the returned selection replaces the list rather
        // than adding to it.
        if (resultCode == BookReadSearchActivity.getBookResultCode() && data?.getSerializableExtra("selectBooksList") != null) {
            books.clear()
            books.addAll(data.getSerializableExtra("selectBooksList") as ArrayList<BookDataBean>)
            bookAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Going back hands the current books to the book search below, so its selection follows the
     * books removed here.
     */
    override fun onBackPressed() {
        // Back always returns the book search's result code with the current books, whatever
        // opened this page.
        val data = Intent()
        data.putExtra(BookReadSearchActivity.BOOK_RESULT_KEY, books)
        data.putExtra("isGoHome", false)
        setResult(BookReadSearchActivity.getBookResultCode(), data)
        finish()
    }

    // ---- NotePublishPresenter ----

    override fun showError() {
        showLoadingDialog()
    }

    override fun showEmpty() {
        dismissLoading()
    }

    /**
     * Called with the new note's id and the total clock-in count of this type.
     */
    override fun showPage(page: Int, totalPage: Int) {
        // Both events are posted before the dialog appears, so listening screens can react while
        // it is up.
        EventBus.getDefault().post(ClockFinishCloseEventBus())
        EventBus.getDefault().post(ClockInSucceedEventBus())
        val dialog = ClockInSuccessDialog(this)
        dialog.clickListener = View.OnClickListener {
            dialog.dismiss()
        }
        // Any dismissal, by the button or otherwise, sets RESULT_OK and closes the page.
        dialog.setOnDismissListener {
            setResult(RESULT_OK)
            finish()
        }
        dialog.show()
        dialog.setCount(totalPage)
    }

    override fun finishLoadMore() {
    }

    override fun showNoMoreData() {
    }

    // ---- NoteDetailPresenter (editing) ----

    override fun showNoteDetails(bean: NoteDetailsBean?) {
        if (bean == null) {
            return
        }
        editNote = bean
        // A note without base info leaves the text field empty.
        findViewById<EditText>(R.id.et_clock_in_content).setText(bean.noteBaseInfo?.noteContent)
        val signIn = bean.signIn
        // A type from the intent wins. Otherwise it is built from the note, taking
        // noteBaseInfo.signType before signIn.type.
        if (clockInType == null && signIn != null) {
            val type = ClockInTypeBean()
            type.typeId = bean.noteBaseInfo?.signType ?: signIn.type
            type.typeName = signIn.typeName
            type.circleId = bean.circleInfo?.circleId
            type.circleName = bean.circleInfo?.circleName
            clockInType = type
        }
        // All four kinds of content go into one list in the order book, work, tangshi, lesson.
        // Only tangshi fills the fourth field, with its author; the others get an empty string,
        // and the last field is 0 for all.
        books.clear()
        signIn?.book?.forEach { books.add(BookDataBean(it.signId, it.signBookName, it.signBookCover, "", 0)) }
        signIn?.work?.forEach { books.add(BookDataBean(it.signId, it.signBookName, it.signBookCover, "", 0)) }
        signIn?.tangshi?.forEach { books.add(BookDataBean(it.signId, it.signTangshiName, it.signTangshiCover, it.signTangshiAuthor, 0)) }
        signIn?.lesson?.forEach { books.add(BookDataBean(it.signId, it.signLessonName, it.signLessonCover, "", 0)) }
        bookAdapter?.notifyDataSetChanged()
        if (ObjectUtils.isNotEmpty(bean.relChildList)) {
            // The note's first related child replaces the one chosen in initView.
            child = bean.relChildList[0]
        }
        showType()
        showChild()
    }

    override fun showLoading() {
        ToastUtils.showAppToast("笔记加载失败")
    }

    override fun hideLoading() {
        // The page closes right after this toast.
        ToastUtils.showAppToast("笔记不存在或已删除")
        finish()
    }

    override fun showVideoNote(bean: NoteDetailsBean?, imgHeight: Int) {
    }

    override fun showCollectState(bean: NoteDetailsBean?) {
    }

    override fun showPicNote(bean: NoteDetailsBean?) {
    }

    override fun showShareState(bean: NoteDetailsBean?) {
    }

    override fun showPicNoteWithHeight(bean: NoteDetailsBean?, imgHeight: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
        publishPresenter?.detachView()
        // detailPresenter exists only when a note id was loaded, hence the safe call.
        detailPresenter?.detachView()
    }
}
