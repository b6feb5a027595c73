/*
 * Shows a horizontally paging, auto-turning banner as a feed row, sized to the screen width at a
 * fixed ratio. The owner passes banner entries through setBannerList; convert binds them to the
 * ConvenientBanner in the row's layout and opens an entry's content address on tap. Binding is
 * skipped when the banner's tag already holds the same feed item, so the banner entries must be
 * set before that item is first bound.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanBannerInfo;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.BannerHolderView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BannerProvider extends BaseItemProvider<BeanFeedData> {

    private ConvenientBanner banner;
    private List<BeanBannerInfo> bannerList = new ArrayList<>();
    private int bannerHeight, bannerWidth;

    public BannerProvider(Context context) {
        addChildClickViewIds(R.id.cb_banner);
        //计算banner的宽高比一样
        bannerWidth = DisplayUtils.getScreenWidth((Activity) context);
        // Height is width × 28 / 75 with integer division, so a 1080 px wide screen gives 30240 /
        // 75 = 403 px.
        bannerHeight = (bannerWidth * 28) / 75;
    }

    /**
     * The entries are copied into this provider's own list, so the click listener and later binds
     * read that copy, not the caller's list.
     */
    public void setBannerList(List<BeanBannerInfo> bannerList) {
        this.bannerList.clear();
        this.bannerList.addAll(bannerList);
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_banner;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanFeedData data) {
        try {
            // The banner view is taken from the bound holder, and is set up again whenever a
            // different view holder is bound.
            if (banner != helper.getView(R.id.cb_banner)) {
                banner = helper.getView(R.id.cb_banner);
                //设置翻页的效果
                banner.startTurning(2000L);
            }

            // The feed item stored as the banner's tag marks a banner already set up for it; only
            // a different item rebuilds the pages, size and listener.
            if (!data.equals(banner.getTag())) {
                ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
                layoutParams.width = bannerWidth;
                layoutParams.height = bannerHeight;

                banner.setPages(BannerHolderView::new, bannerList).setPageIndicator(new int[]{R.drawable.icon_indicator_normal, R.drawable.icon_indicator_press}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                // Looping is enabled only with two or more entries; a single entry (or an empty
                // list) does not wrap around.
                if (bannerList.size() > 1) {
                    banner.setCanLoop(true);
                } else {
                    banner.setCanLoop(false);
                }

                // The position indexes the shared entry list at click time; an entry with blank
                // content does nothing.
                banner.setOnItemClickListener((int position) -> {
                    if (ParagraphTextUtils.isBlank(bannerList.get(position).getBannerContent())) {
                        return;
                    }
                    MiscUtils.openUrl(context, null, bannerList.get(position).getBannerContent());
                });

                banner.setTag(data);
            }
        } catch (Exception e) {
            // Any failure during binding is printed and the row is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BeanFeedData data, int position) {


    }
}
