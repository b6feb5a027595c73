package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;

import org.jetbrains.annotations.NotNull;

/**
 * Binds a short-review card with the feed's shared views only: author, text, the reviewed product
 * with its stars, the action row and the comment preview, all through bindFeedItem. It draws row
 * type 7, the one type the other providers of the feed leave undrawn.
 */
public class ShortReviewProvider extends BaseItemProvider<BeanFeedData> {

    private TemplateAdapter templateAdapter;
    private Context context;

    public ShortReviewProvider(TemplateAdapter templateAdapter, Context context) {
        this.templateAdapter = templateAdapter;
        this.context = context;
        addChildClickViewIds(R.id.riv_avatar, R.id.pv_praise, R.id.iv_comment, R.id.iv_share);
    }

    @Override
    public int getItemViewType() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_short_review;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanFeedData data) {
        templateAdapter.bindFeedItem(helper, data);
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BeanFeedData data, int position) {
        templateAdapter.onChildClick(helper, view, data);
    }
}
