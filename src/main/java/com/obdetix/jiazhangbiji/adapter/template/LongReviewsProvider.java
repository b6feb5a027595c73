/*
 * Binds a feed row holding a horizontal list of long reviews. Each bind of a new item builds a
 * fresh horizontal layout manager and LongReviewAdapter for the nested RecyclerView, and the item
 * is stored as the RecyclerView's tag so rebinding the same item does nothing.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.LongReviewAdapter;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.LongReviewBean;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LongReviewsProvider extends BaseItemProvider<BeanFeedData> {

    private LongReviewAdapter longReviewsAdapter;
    private Context context;
    /**
     * One decoration instance is shared by every RecyclerView this provider binds.
     */
    private final GridDividerDecoration itemDecoration;

    public LongReviewsProvider(Context context) {
        this.context = context;
        // 设置间隔
        GridDividerDecoration.Builder decorationBuilder = new GridDividerDecoration.Builder(context);
        // The spacing is 5 dp, with no divider width and no spacing at the outer edges.
        decorationBuilder.setDividerHeight(DisplayUtils.dpToPxSystem(5));
        decorationBuilder.setDividerWidth(DisplayUtils.dpToPxSystem(0));
        decorationBuilder.setIncludeEdge(false);
        itemDecoration = decorationBuilder.build();
    }

    @Override
    public int getItemViewType() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_home_long_reviews_item;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanFeedData data) {
        RecyclerView recyclerView = helper.getView(R.id.rv_long_reviews);
        // A matching tag means this list already shows the item's reviews.
        if (data.equals(recyclerView.getTag())) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the inner horizontal list does not take part in the
        // outer feed's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        List<LongReviewBean> longReviewsBeans = data.getContent().getLongReviewsBeans();

        // For a null or empty list, a recycled view keeps its previous decoration and has its adapter cleared.
        if (longReviewsBeans != null && longReviewsBeans.size() > 0) {
            // The adapter is created with the review count, for example 4 for four reviews, before
            // the same list is handed to setList.
            longReviewsAdapter = new LongReviewAdapter(context, longReviewsBeans.size());
            //清理防止重复添加间隔
            recyclerView.removeItemDecoration(itemDecoration);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(longReviewsAdapter);
            longReviewsAdapter.setList(longReviewsBeans);
        } else {
            recyclerView.setAdapter(null);
        }

        recyclerView.setTag(data);

    }
}
