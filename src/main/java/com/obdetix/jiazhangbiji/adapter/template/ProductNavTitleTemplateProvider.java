/*
 * Binds the header with view type 7, which shows the product and review counts from a
 * ProductNavTitleBean set on the provider. The counts are drawn in an asset font with
 * RandomTextView animation. convert stores the last bound item in the product view's tag, so the
 * font and numbers are reset and restarted only when a different item arrives. Attaching the view
 * to the window starts both animations again.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.liangmutian.randomtextviewlibrary.RandomTextView;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ProductItemBean;
import com.obdetix.jiazhangbiji.bean.ProductNavTitleBean;

import org.jetbrains.annotations.NotNull;

public class ProductNavTitleTemplateProvider extends BaseItemProvider<ProductItemBean> {

    private Context context;
    private ProductNavTitleBean navTitle;
    /**
     * These hold the views from the most recent convert call. onViewAttachedToWindow restarts
     * these views, not necessarily the views of the holder being attached.
     */
    RandomTextView productNumView, commentNumView;

    public ProductNavTitleTemplateProvider(Context context) {
        this.context = context;
    }

    public void setNavTitle(ProductNavTitleBean navTitle) {
        this.navTitle = navTitle;
    }

    @Override
    public int getItemViewType() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_template_nav_title_item;
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Both fields stay null until the first convert and are assigned together, so checking one
        // covers the other.
        if (commentNumView != null) {
            productNumView.start();
            commentNumView.start();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(@NotNull BaseViewHolder helper, ProductItemBean data) {
        productNumView = helper.getView(R.id.rtv_pro_num);
        commentNumView = helper.getView(R.id.rtv_com_num);
        // The tag set at the end of the previous bind is compared with equals, so binding the same
        // item again skips the reset and does not restart the counters.
        if (!data.equals(productNumView.getTag())) {
            if (navTitle != null) {
                // The font is loaded from assets each time a different item is bound. If navTitle
                // is null, this whole block is skipped.
                Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
                productNumView.setTypeface(mTypeface);
                commentNumView.setTypeface(mTypeface);
                productNumView.setText(navTitle.getProductCount() + "");
                productNumView.setPianyilian(0);
                productNumView.start();
                commentNumView.setText(navTitle.getProductReviewCount() + "");
                commentNumView.setPianyilian(0);
                commentNumView.start();
            }
        }
        // The tag is set even when navTitle was null, so a navTitle supplied later is applied only
        // once a different item is bound.
        productNumView.setTag(data);
    }
}
