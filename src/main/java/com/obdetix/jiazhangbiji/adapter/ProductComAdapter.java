package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ProductComBean;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView;

import org.jetbrains.annotations.NotNull;

/**
 * One short review of a product's review list: author, rating, text, time and its comment count;
 * the comment icon (iv_com) is a child click the host opens the comments with.
 */
public class ProductComAdapter extends BaseQuickAdapter<ProductComBean, BaseViewHolder> {

    private final Context context;

    public ProductComAdapter(Context context) {
        super(R.layout.item_product_com, null);
        this.context = context;
        addChildClickViewIds(R.id.iv_com);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ProductComBean bean) {
        PerInfoHeaderView headerView = holder.getView(R.id.pihv_head);
        headerView.bindUserInfo(bean.getUserSubDesc(), bean.getUserHeadImg(), bean.getUserNick());
        // Ratings are out of 10, the bar has 5 stars.
        ((RatingBar) holder.getView(R.id.rb_score)).setRating(bean.getReviewRating() / 2.0f);
        holder.setText(R.id.tv_content, bean.getReviewContent());
        holder.setText(R.id.tv_review_time, bean.getCreateTime());
        NumberTextView comNum = holder.getView(R.id.ntv_com_num);
        comNum.setNumber(bean.getCommentNum());
        comNum.setVisibility(bean.getCommentNum() > 0 ? View.VISIBLE : View.GONE);
    }
}
