/*
 * Shows a note's title above a vertical list of its pictures, with NoteDetailPicAdapter building
 * the rows. Binding is skipped when the list view's tag already equals the item, so a new adapter
 * is built and filled only for a different item.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.NoteDetailPicAdapter;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.bean.PicListBean;

import org.jetbrains.annotations.NotNull;

public class NoteHeaderImgTextProvider extends BaseItemProvider<NoteRecommendBean> {
    private RecyclerView recycler;
    private TextView titleView;

    @Override
    public int getItemViewType() {
        // Routing key for this provider in the multi-type adapter.
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.note_header_img_text;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, NoteRecommendBean item) {
        NoteDetailsBean noteDetailsBean = item.getNoteDetailsBean();
        recycler = helper.getView(R.id.item_note_details_type1_rlv);
        // A tag equal to the item means this view already shows it; the setTag at the end marks a
        // completed bind.
        if (!item.equals(recycler.getTag())) {
            titleView = helper.getView(R.id.item_note_details_type1_title);
            BaseQuickAdapter<PicListBean, BaseViewHolder> noteDetailPicAdapter = new NoteDetailPicAdapter(context);
            // The layout manager stays attached to the recycler across binds, so it is set only
            // the first time.
            if (recycler.getLayoutManager() == null) {
                recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            }
            recycler.setAdapter(noteDetailPicAdapter);
            noteDetailPicAdapter.setList(noteDetailsBean.getPicList());
            titleView.setText(noteDetailsBean.getNoteBaseInfo().getTitle());
            recycler.setTag(item);
        }
    }
}
