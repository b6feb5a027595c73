/*
 * Renders view type 11: a title plus a nested four-column grid of books for a sign-in with several
 * books. The sign-in type picks the list: 1 reads getBook(), 2 reads getWork(), and anything else
 * gives an empty list. The type is also passed to ClockInBookAdapter, which uses it for each
 * cell's state label. The bound NoteRecommendBean is stored as the RecyclerView's tag. Binding the
 * same bean into the same holder again therefore returns before any work.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BookInfoBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.view.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 书籍打卡多本
 */
public class ClockInMoreDelegate extends BaseItemProvider<NoteRecommendBean> {
    private Context context;
    private GridLayoutManager gridLayoutManager;

    public ClockInMoreDelegate(Context context) {
        this.context = context;
        gridLayoutManager = new GridLayoutManager(context, 4);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_note_clock_in_more;
    }

    @Override
    public int getItemViewType() {
        return NoteRecommendAdapter.ITEM_TYPE_11;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, NoteRecommendBean noteRecommendBean) {
        RecyclerView bookList = baseViewHolder.getView(R.id.item_note_clock_in_rlv);
        // Compared with equals against the stored tag. A holder already showing this bean skips
        // everything, title included. A recycled holder that showed another bean, or none, rebinds
        // fully.
        if (noteRecommendBean.equals(bookList.getTag())) {
            return;
        }
        baseViewHolder.setText(R.id.item_note_clock_in_title, noteRecommendBean.getNoteDetailsBean().getSignIn().getTitle());
        // Starts as an empty list, so types other than 1 and 2 produce an empty grid rather than a
        // null list.
        List<BookInfoBean> bookListBeans = new ArrayList<>();
        int type = noteRecommendBean.getNoteDetailsBean().getSignIn().getType();
        if (type == 1) {
            bookListBeans = noteRecommendBean.getNoteDetailsBean().getSignIn().getBook();
        } else if (type == 2) {
            bookListBeans = noteRecommendBean.getNoteDetailsBean().getSignIn().getWork();
        }
        // The nested layout manager is set only on the first bind of this RecyclerView. Later
        // binds on the recycled holder keep it.
        if (bookList.getLayoutManager() == null) {
            bookList.setLayoutManager(new GridLayoutManager(context, 4));
        }
        // The sign-in type goes in as ClockInBookAdapter's signType, where it picks the state
        // label.
        ClockInBookAdapter clockInBookAdapter = new ClockInBookAdapter(context, type);
        // 重新绑定时不重复添加间距
        if (bookList.getItemDecorationCount() == 0) {
            // Spacing is 7dp converted to pixels across the same four columns as the layout
            // manager.
            bookList.addItemDecoration(new GridSpacingItemDecoration(4,
                    DisplayUtils.dpToPxSystem(7f), false));
        }
        // A new adapter replaces the old one on every full bind, then receives the chosen list.
        bookList.setAdapter(clockInBookAdapter);
        clockInBookAdapter.setList(bookListBeans);
        // The tag is written last, so the early return above fires only after a complete bind.
        bookList.setTag(noteRecommendBean);

    }
}
