/*
 * Binds the product row with view type 3: a large image, title, subtitle and description, plus a
 * row click that follows the bean's deep link. The image frame size is computed once per provider
 * and written into the view's layout params on every bind, so each holder gets the same frame
 * before Glide loads into it.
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

public class ProductImageTextTemplateProvider extends BaseItemProvider<ProductItemBean> {

    private Context context;
    private int imageWidth;
    private int imageHeight;

    public ProductImageTextTemplateProvider(Context context) {
        this.context = context;
        // The height keeps a 335:280 ratio using integer division. For example, a width of 1005 px
        // gives 1005 × 280 / 335 = 840 px.
        imageWidth = DisplayUtils.dpToPx(335.0F);
        imageHeight = imageWidth * 280 / 335;
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_template_image_text;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ProductItemBean data) {
        if (data != null) {
            // The size is written on each bind because the holder may have shown another item
            // before.
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.riv_image).getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            // Only the first static list entry is shown, and it is read without a size check, so
            // each item bound here needs at least one image.
            GlideImageUtils.loadThumbnailBigImage(context, data.getStaticList().get(0),
                    helper.getView(R.id.riv_image), 335);
            helper.setText(R.id.tv_subtitle, data.getTitle());
            helper.setText(R.id.tv_title, data.getSubTitle());
            helper.setText(R.id.tv_image_text_desc, data.getDesc());
            // A link whose type query parameter is "5" does nothing. Otherwise, Zhuge and Umeng
            // click_pdContent events are logged with the link before it is opened.
            helper.getView(R.id.ll_root).setOnClickListener(v -> {
                if (!ParagraphTextUtils.isEmpty(data.getDeepLink())) {
                    if (!"5".equals(Uri.parse(data.getDeepLink()).getQueryParameter("type"))) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("deeplink", data.getDeepLink());
                        Analytics.trackZhugeEventWithContext(context, "产品详情页-推荐专题", map);
                        Map mapUmeng = new HashMap();
                        mapUmeng.put("deep_link", data.getDeepLink());
                        Analytics.onUmengEventObject(context, "click_pdContent", mapUmeng);
                        UriRouter.openUri(context, v, Uri.parse(data.getDeepLink()));
                    }
                }
            });
        }
    }
}
