/*
 * Binds the product row with view type 2: one tall rounded picture, two text labels and a row
 * click that follows the bean's deep link. The picture frame is 335 dp wide at a 335:400 ratio. It
 * is computed once per provider and reapplied on every bind, so reused holders keep the same size.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ProductItemBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.UriRouter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProductPictureTemplateProvider extends BaseItemProvider<ProductItemBean> {

    private Context context;
    private int imageWidth;
    private int imageHeight;

    public ProductPictureTemplateProvider(Context context) {
        this.context = context;
        imageWidth = DisplayUtils.dpToPx(335.0F);
        // Integer math: a width of 1005 px gives 1005 × 400 / 335 = 1200 px.
        imageHeight = imageWidth * 400 / 335;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_template_picture;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ProductItemBean data) {
        if (data != null) {
            // The size is written on every bind because the holder may have shown another item
            // before.
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.riv_pic).getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            // Only the first static list entry is loaded, and it is read without a size check, so
            // each item needs at least one image. The values 15 and 345 are passed unchanged to
            // the loader.
            GlideImageUtils.loadThumbnailBigImageWithRadius(context, data.getStaticList().get(0),
                    helper.getView(R.id.riv_pic), 15, 345);
            helper.setText(R.id.tv_subtitle, data.getTitle());
            helper.setText(R.id.tv_title, data.getSubTitle());
            // Here Umeng is logged before Zhuge. Both fire only for non-empty links whose type
            // parameter is not "5", and the link is opened last.
            helper.getView(R.id.ll_root).setOnClickListener(v -> {
                if (!ParagraphTextUtils.isEmpty(data.getDeepLink())) {
                    if (!"5".equals(Uri.parse(data.getDeepLink()).getQueryParameter("type"))) {
                        Map mapUmeng = new HashMap();
                        mapUmeng.put("deep_link", data.getDeepLink());
                        Analytics.onUmengEventObject(context, "click_pdContent", mapUmeng);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("deeplink", data.getDeepLink());
                        Analytics.trackZhugeEventWithContext(context, "产品详情页-推荐专题", map);
                        UriRouter.openUri(context, v, Uri.parse(data.getDeepLink()));
                    }
                }
            });
        }
    }
}
