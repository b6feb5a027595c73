/*
 * Binds the products linked to one long review, each shown as a logo thumbnail and a name. A click
 * logs a click_moreProduct analytics event with the product name and this adapter's review id,
 * then opens that product's detail screen.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.bean.ProductInfoBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class LongReviewTopicAdapter extends BaseQuickAdapter<ProductInfoBean, BaseViewHolder> {

    private Context context;
    /**
     * The same id is sent in the analytics parameters for every row.
     */
    private String longReviewId;
    public LongReviewTopicAdapter(Context context, String longReviewId) {
        super(R.layout.item_long_review_topics_item);
        this.context = context;
        this.longReviewId = longReviewId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProductInfoBean bean) {
        // Any exception while binding is only printed, which leaves that row partly bound.
        try {
            //产品Logo
            GlideImageUtils.loadThumbnailImage(context,bean.getProductLogo(),(ImageView) helper.getView(R.id.iv_product),
                    10,75);

            //产品名称
            helper.setText(R.id.tv_product_title,bean.getProductName());

            helper.getView(R.id.root_layout).setOnClickListener(v -> {
                Map<String, String> params = new HashMap<>();
                params.put("productName", bean.getProductName());
                params.put("longreviewId", longReviewId);
                Analytics.onUmengEventObject(context, "click_moreProduct", params);
                NewProductDetailActivity.Companion.start(context,v,bean.getProductId());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
