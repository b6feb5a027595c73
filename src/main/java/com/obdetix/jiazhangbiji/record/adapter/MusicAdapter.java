package com.obdetix.jiazhangbiji.record.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.MusicListBean;

import org.jetbrains.annotations.NotNull;

/**
 * Background music list of the camera: each row shows the file name; the selected row is marked.
 * No row is selected at first.
 */
public class MusicAdapter extends BaseQuickAdapter<MusicListBean, BaseViewHolder> {

    private int selectedPosition = -1;

    public MusicAdapter(Context context) {
        super(R.layout.item_music);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MusicListBean item) {
        helper.setText(R.id.tv_music_name, item.getFile_name());
        helper.itemView.setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
