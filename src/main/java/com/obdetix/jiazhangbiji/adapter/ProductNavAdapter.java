/*
 * Shows navigation tabs, each an icon and a name. A tap on a tab with a deep link records two
 * analytics events and then routes that link. Tabs with a blank link do nothing on tap.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.ProductNavBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.UriRouter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProductNavAdapter extends BaseQuickAdapter<ProductNavBean, BaseViewHolder> {
    private Context context;


    public ProductNavAdapter(Context context) {
        super(R.layout.item_product_template_tab);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ProductNavBean item) {
        // A null entry returns early and leaves the recycled row's text, icon and click handler as
        // they were.
        if(item == null) {
            return;
        }
        holder.setText(R.id.tv_tab_name, item.getName());
        GlideImageUtils.loadBigImageNoTransform(this.context, item.getIcon_url(), (ImageView) holder.getView(R.id.iv_tab_pic));

        holder.getView(R.id.container).setOnClickListener(v -> {
            if(ParagraphTextUtils.isBlank(item.getDeep_link())) {
                return;
            }

            // links with type 5 are ignored
            if (!"5".equals(Uri.parse(item.getDeep_link()).getQueryParameter("type"))) {
                // The Zhuge event records the tab name and the Umeng event the raw link; both fire
                // before navigation.
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("选科分类", item.getName());
                Analytics.trackZhugeEventWithContext(context, "选课页-选科点击", eventMap);
                Map<String, Object> map = new HashMap<>();
                map.put("deep_link", item.getDeep_link());
                Analytics.onUmengEventObject(this.context, "click_tomato", map);
                UriRouter.openUri(context, v, Uri.parse(item.getDeep_link()));
            }
        });
    }
}
