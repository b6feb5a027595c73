/*
 * Binds the row with view type 6, a single "view more" button whose label and link come from a
 * ProductMoreBean set on the provider, not from the bound item. setMoreBean must be called before
 * the row is bound; while the bean is null, the button is left as it was. A click logs Zhuge and
 * Umeng click_pdmore events and opens the bean's link, unless its type parameter is "5".
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.net.Uri;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ProductItemBean;
import com.obdetix.jiazhangbiji.bean.ProductMoreBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.UriRouter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProductMoreButtonTemplateProvider extends BaseItemProvider<ProductItemBean> {

    private Context context;
    /**
     * This bean is shared by every row the provider binds; the ProductItemBean passed to convert
     * is not read.
     */
    private ProductMoreBean moreBean;

    public ProductMoreButtonTemplateProvider(Context context) {
        this.context = context;
    }

    public void setMoreBean(ProductMoreBean moreBean) {
        this.moreBean = moreBean;
    }

    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_template_more_btn;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ProductItemBean data) {
        // The lambda reads the field when the click happens, so a later setMoreBean call changes
        // where an already bound button goes.
        if (moreBean != null) {
            helper.setText(R.id.tv_view_more, moreBean.getName());
            helper.getView(R.id.tv_view_more).setOnClickListener(v -> {
                if (!ParagraphTextUtils.isEmpty(moreBean.getDeep_link())) {
                    // The "5" check, the navigation and the Zhuge map all use the bean's link.
                    if (!"5".equals(Uri.parse(moreBean.getDeep_link()).getQueryParameter("type"))) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("deeplink", moreBean.getDeep_link());
                        Analytics.trackZhugeEventWithContext(context, "产品详情页-推荐专题", map);
                        Map mapUmeng = new HashMap();
                        mapUmeng.put("deep_link", moreBean.getDeep_link());
                        // This row reports click_pdmore, while the content rows report
                        // click_pdContent.
                        Analytics.onUmengEventObject(context, "click_pdmore", mapUmeng);
                        UriRouter.openUri(context, v, Uri.parse(moreBean.getDeep_link()));
                    }
                }
            });
        }
    }
}
