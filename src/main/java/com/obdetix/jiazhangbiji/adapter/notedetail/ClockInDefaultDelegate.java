/*
 * Renders view type 16 of NoteRecommendAdapter, the sign-in card for types 0, 5 and 6. These types
 * take their entries from getDefaultList(), getPiano() and getTiaosheng() respectively. Only the
 * first entry is shown, with its icon, name and description. For any other type the list stays
 * null and no view in the row is touched.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ClockInDefaultBean;
import com.obdetix.jiazhangbiji.bean.ClockInListBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 打卡默认、钢琴、跳绳
 */
public class ClockInDefaultDelegate extends BaseItemProvider<NoteRecommendBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_note_clock_in_default;
    }

    @Override
    public int getItemViewType() {
        return NoteRecommendAdapter.ITEM_TYPE_16;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, NoteRecommendBean noteRecommendBean) {
        // Reads the sign-in without a null check, so rows of this type must carry note details
        // with a sign-in.
        ClockInListBean clockInListBean = noteRecommendBean.getNoteDetailsBean().getSignIn();
        List<ClockInDefaultBean> defaultList = null;
        // The sign-in type picks the list that backs the card. For example, type 5 reads
        // getPiano(), and type 3 matches no case.
        switch (clockInListBean.getType()) {
            case 0:
                defaultList = clockInListBean.getDefaultList();
                break;
            case 5:
                defaultList = clockInListBean.getPiano();
                break;
            case 6:
                defaultList = clockInListBean.getTiaosheng();
                break;
            default:
                break;
        }
        // Binding happens only when ObjectUtils reports the list as non-empty. This gate keeps
        // get(0) below off an unmatched type's null list.
        if (ObjectUtils.isNotEmpty(defaultList)) {
            // Later entries in the list are ignored, so one card always shows exactly one item.
            ClockInDefaultBean defaultBean = defaultList.get(0);
            RoundedImageView coverRiv = baseViewHolder.getView(R.id.item_note_clock_in_riv);
            GlideImageUtils.loadThumbnailImage(context, defaultBean.getSignDefaultIcon(), coverRiv, 3, 75);
            baseViewHolder.setText(R.id.item_note_clock_in_name, defaultBean.getSignDefaultName());
            baseViewHolder.setText(R.id.item_note_clock_in_count, defaultBean.getSignDefaultDescription());
        }
    }
}
