/*
 * Shows a note's creation time. When the note is linked to children, it also shows one tag per
 * child with nickname and age, and the last tag gets an extra suffix. The flow layout's tag
 * records the bound item, so an equal item skips the rebind.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.NoteBaseInfoBean;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import org.jetbrains.annotations.NotNull;

public class NoteHeaderInfoProvider extends BaseItemProvider<NoteRecommendBean> {
    private TextView timeView;
    private TagFlowLayout tagLayout;

    @Override
    public int getItemViewType() {
        // Routing key for this provider in the multi-type adapter.
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.note_header_common;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, NoteRecommendBean item) {
        NoteDetailsBean noteDetailsBean = item.getNoteDetailsBean();
        NoteBaseInfoBean noteBaseInfoBean = noteDetailsBean.getNoteBaseInfo();
        tagLayout = helper.getView(R.id.item_note_details_children);
        timeView = helper.getView(R.id.item_note_details_time);
        if (!item.equals(tagLayout.getTag())) {
            // createTime must be a numeric string; Long.valueOf throws NumberFormatException
            // otherwise.
            timeView.setText(DateUtils.formatDateSeconds(Long.valueOf(noteBaseInfoBean.getCreateTime())));
            // With no linked children the whole tag row is hidden.
            if (ObjectUtils.isEmpty(noteDetailsBean.getRelChildList())) {
                tagLayout.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setAdapter(new TagAdapter<BeanChildInfo>(noteDetailsBean.getRelChildList()) {
                    @Override
                    @SuppressLint("SetTextI18n")
                    public View getView(FlowLayout parent, int i, BeanChildInfo o) {
                        LayoutInflater mInflater = (LayoutInflater) NoteHeaderInfoProvider.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        TextView tv;
                        if (mInflater != null) {
                            // Inflating against tagLayout with attach false applies the parent's
                            // layout params without adding the view; the flow layout places the
                            // returned view itself.
                            tv = (TextView) mInflater.inflate(R.layout.item_children_note_details, tagLayout, false);
                        } else {
                            // Fallback when the inflater service is missing: the view is inflated
                            // with no parent, so layout params from the XML root are not applied.
                            tv = (TextView) View.inflate(NoteHeaderInfoProvider.this.context, R.layout.item_children_note_details, null);
                        }
                        // Only the last child gets the longer suffix; with three children, index 2
                        // gets it.
                        if (i == noteDetailsBean.getRelChildList().size() - 1) {
                            tv.setText(o.getChildNick() + "·" + o.getShowAge() + "时发布");
                        } else {
                            tv.setText(o.getChildNick() + "·" + o.getShowAge());
                        }
                        return tv;
                    }
                });
            }
            tagLayout.setTag(item);
        }
    }
}
