/*
 * Renders a list row with two banner images side by side, taken from the first two entries of a
 * banner list that the row's own item does not supply. The list is passed in through setBanners
 * and kept in a field, so convert draws only when that list holds two or more entries; otherwise
 * the row keeps its inflated look. A tap on either side logs an analytics event for that side and
 * then hands off to onBannerClick, which records the deep link and routes to it.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ProductBannerBean;
import com.obdetix.jiazhangbiji.bean.ProductItemBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.UriRouter;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 左右两个Banner
 */
public class BannerDelegate extends BaseItemProvider<ProductItemBean> {
    private Context context;
    /**
     * convert reads banner data only from this list, at indexes 0 and 1, and the click handlers
     * read the same indexes later.
     */
    private List<ProductBannerBean> bannerList;

    public BannerDelegate(Context context) {
        this.context = context;
    }

    public void setBanners(List<ProductBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * Index 0 is the left image and 1 the right. A blank deep link does nothing. A link whose
     * query has type=5, such as one ending in ?type=5, is neither logged nor opened. Any other
     * type, or no type at all, logs click_pdBanner with the link and opens it through UriRouter.
     */
    private void onBannerClick(View v, int index) {
        if (ParagraphTextUtils.isBlank(bannerList.get(index).getDeep_link())) {
            return;
        }
        Uri uri = Uri.parse(bannerList.get(index).getDeep_link());
        String type = uri.getQueryParameter("type");
        if (!"5".equals(type)) {
            Map map = new HashMap<>();
            map.put("deep_link", bannerList.get(index).getDeep_link());
            Analytics.onUmengEventObject(context, "click_pdBanner", map);
            UriRouter.openUri(context, v, Uri.parse(bannerList.get(index).getDeep_link()));
        }
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, ProductItemBean item) {
        if (bannerList != null && bannerList.size() >= 2) {
            RoundedImageView riv_left = baseViewHolder.getView(R.id.riv_left_banner);
            RoundedImageView riv_right = baseViewHolder.getView(R.id.riv_right_banner);

            GlideImageUtils.loadBigImageNoTransform(context, bannerList.get(0).getPic_url(), riv_left);
            GlideImageUtils.loadBigImageNoTransform(context, bannerList.get(1).getPic_url(), riv_right);


            riv_left.setOnClickListener(v -> {
                Analytics.initZhuge(context, "选课页-左banner点击");
                onBannerClick(v, 0);
            });
            riv_right.setOnClickListener(v -> {
                Analytics.initZhuge(context, "选课页-右banner点击");
                onBannerClick(v, 1);
            });
        }
    }

    @Override
    public int getItemViewType() {
        // Key the multi-type adapter uses to match rows to this provider, so it must differ from
        // the other providers' keys.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_template_banner;
    }
}
