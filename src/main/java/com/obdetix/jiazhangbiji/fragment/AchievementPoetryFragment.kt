/*
 * Bottom sheet that pages through the items of one achievement. newInstance packs the child id,
 * achievement id, title and progress into arguments, and onViewCreated reads them, wires the list
 * and asks the presenter for page 1. Each answer in showAchievementItems appends to items, the
 * same list the adapter draws, and moves page to the one after the answered page; the scroll
 * listener requests that page when the last row shows. The loading flag keeps requests to one at a
 * time and is cleared both by answers and by empty results.
 */
package com.obdetix.jiazhangbiji.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.AchievementItemInfo
import com.obdetix.jiazhangbiji.bean.AchievementItemListBean
import com.obdetix.jiazhangbiji.contract.AchievementItemListView
import com.obdetix.jiazhangbiji.presenter.AchievementItemListPresenter
import com.obdetix.jiazhangbiji.utils.GlideImageUtils
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.RoundedImageView

/**
 * Bottom sheet listing the items (books, poems) of one achievement for a child, each marked done
 * or not; more pages load as the list reaches its end.
 */
class AchievementPoetryFragment : BottomSheetDialogFragment(), AchievementItemListView {

    private var childId = "0"
    private var achievementId = "0"
    /**
     * Next page to request; it is replaced from each answer's currentPage, so it follows the
     * server instead of counting up.
     */
    private var page = 1
    private var totalPage = 1
    /**
     * True while a request is out, which stops the scroll listener from asking again.
     */
    private var loading = false
    private val items = ArrayList<AchievementItemInfo>()
    /**
     * The adapter holds this very list, so appending to items and notifying is enough to show new
     * rows.
     */
    private val adapter = ItemAdapter(items)
    private var presenter: AchievementItemListPresenter? = null

    companion object {
        fun newInstance(childId: String, achievementId: String, title: String, progress: String): AchievementPoetryFragment {
            val fragment = AchievementPoetryFragment()
            val args = Bundle()
            args.putString("param1", childId)
            args.putString("param2", achievementId)
            args.putString("param3", title)
            args.putString("param4", progress)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sheet theme is applied here because DialogFragment styles take effect only when set
        // before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_achievement_poetry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childId = arguments?.getString("param1") ?: "0"
        achievementId = arguments?.getString("param2") ?: "0"
        view.findViewById<TextView>(R.id.tv_achievement_poetry_title).text = arguments?.getString("param3")
        view.findViewById<TextView>(R.id.tv_achievement_poetry_progress).text = arguments?.getString("param4")
        view.findViewById<ImageView>(R.id.iv_achievement_poetry_close).setOnClickAction { dismiss() }
        val rv = view.findViewById<RecyclerView>(R.id.rv_achievement_poetry)
        val layoutManager = LinearLayoutManager(context)
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads when the last visible row is the last item and pages remain. Example: with
                // 20 items, row 19 visible, page 2 and totalPage 3, page 2 is requested; after an
                // answer with currentPage 3, page becomes 4 and exceeds totalPage, so no more
                // requests go out.
                if (!loading && page <= totalPage && layoutManager.findLastVisibleItemPosition() >= items.size - 1) {
                    load()
                }
            }
        })
        // The presenter is attached before the first load, since load() does nothing while it is
        // null.
        presenter = AchievementItemListPresenter(requireContext())
        presenter?.attachView(this)
        load()
    }

    private fun load() {
        loading = true
        presenter?.loadAchievementItems(childId, achievementId, page)
    }

    override fun showAchievementItems(bean: AchievementItemListBean?) {
        loading = false
        if (bean == null) {
            return
        }
        totalPage = bean.totalPage
        page = bean.currentPage + 1
        if (bean.list != null) {
            items.addAll(bean.list)
        }
        adapter.notifyDataSetChanged()
    }

    override fun showError() {
    }

    override fun showEmpty() {
        loading = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
    }

    /**
     * One item: cover, name, author (after the dynasty in brackets when there is one) and whether
     * the child has done it.
     */
    class ItemAdapter(items: ArrayList<AchievementItemInfo>) : BaseQuickAdapter<AchievementItemInfo, BaseViewHolder>(R.layout.item_achievement_poetry, items) {
        override fun convert(holder: BaseViewHolder, item: AchievementItemInfo) {
            GlideImageUtils.loadThumbnailImage(context, item.cover, holder.getView<RoundedImageView>(R.id.riv_achievement_poetry_cover), 5, 60)
            holder.setText(R.id.tv_achievement_poetry_name, item.name)
            // With dynasty D and author A the text is "[D] A"; a blank dynasty shows the author
            // alone.
            holder.setText(R.id.tv_achievement_poetry_author,
                if (ParagraphTextUtils.isBlank(item.dynasty)) item.author else String.format("[%s] ", item.dynasty) + item.author)
            // isSign 1 is the only done value; it sets both the label and the selected state that
            // styles it.
            holder.setText(R.id.tv_achievement_poetry_state, if (item.isSign == 1) "已完成" else "未完成")
            holder.getView<TextView>(R.id.tv_achievement_poetry_state).isSelected = item.isSign == 1
        }
    }
}
