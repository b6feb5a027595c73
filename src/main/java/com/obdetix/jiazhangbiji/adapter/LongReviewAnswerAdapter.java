/*
 * Shows a long review's answer entries as rows, each with a title and answer text capped at two
 * lines. Every row opens the long-review detail screen for the review id given to the constructor.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.bean.BeanAnswerDetails;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;

import org.jetbrains.annotations.NotNull;

public class LongReviewAnswerAdapter extends BaseQuickAdapter<BeanAnswerDetails, BaseViewHolder> {
    private Context context;
    private String longReviewId;

    public LongReviewAnswerAdapter(Context context, String longReviewId) {
        super(R.layout.item_template_parent_com_item);
        this.context = context;
        this.longReviewId = longReviewId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanAnswerDetails item) {
        // A null item leaves both texts unbound, but the click listener below is still attached.
        if (item != null) {
            helper.setText(R.id.tv_com_title, item.getDetailName());
            ((ShowAllTextView) helper.getView(R.id.satv_com_content)).setMaxShowLines(2);
            ((ShowAllTextView) helper.getView(R.id.satv_com_content)).setMyText(item.getAnswer().trim());
        }
        // The target id comes from the adapter, not the item, so all rows of one adapter open the
        // same review.
        helper.getView(R.id.group_item_template_parent_com).setOnClickListener(v -> {
            LongReviewDetailActivity.start(context, v, longReviewId);
        });
    }
}
