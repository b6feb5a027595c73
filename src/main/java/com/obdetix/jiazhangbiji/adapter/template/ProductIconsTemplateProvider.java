/*
 * Binds the product row with view type 5: two text labels and three horizontally auto-scrolling
 * icon strips, all filled from one list of image strings. convert repeats the bean's static list
 * twelve times and deals the copies round-robin into three lists. Each AutoPollRecyclerView gets a
 * new InfiniteBannerAdapter and is started. A root click then logs analytics and follows the deep
 * link. When the static list is null or empty, only the labels are bound, so a reused holder keeps
 * its earlier strips and click listener.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.InfiniteBannerAdapter;
import com.obdetix.jiazhangbiji.bean.ProductItemBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.UriRouter;
import com.obdetix.jiazhangbiji.view.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ProductIconsTemplateProvider extends BaseItemProvider<ProductItemBean> {

    private Context context;

    public ProductIconsTemplateProvider(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        // The multi-item adapter sends items of type 5 to this provider, so the value must stay
        // unique among the providers it registers.
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_product_template_icon;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ProductItemBean data) {
        helper.setText(R.id.tv_subtitle, data.getTitle());
        helper.setText(R.id.tv_title, data.getSubTitle());
        AutoPollRecyclerView recyclerView1 = helper.getView(R.id.rv_icons_one);
        if (data.getStaticList() != null && data.getStaticList().size() > 0) {
            List<String> tempList = new ArrayList<>();
            // Repeating the list twelve times gives every strip enough entries to scroll. The
            // total is 12 × n, which is always a multiple of 3, so the split below uses every
            // entry. For example, 5 strings give 60 entries and 20 per strip.
            for (int i = 0; i < 12; i++) {
                tempList.addAll(data.getStaticList());
            }
            List<String> list1 = new ArrayList<>();
            List<String> list2 = new ArrayList<>();
            List<String> list3 = new ArrayList<>();
            int listSize = tempList.size() / 3;
            // Entry k goes to strip k mod 3. With n = 5, the first strip starts with original
            // items 0, 3, 1, 4, 2 and the second with 1, 4, 2, 0, 3, so neighbouring strips are
            // offset from each other.
            for (int i = 0; i < listSize; i++) {
                list1.add(tempList.get(3 * i));
                list2.add(tempList.get(3 * i + 1));
                list3.add(tempList.get(3 * i + 2));
            }
            InfiniteBannerAdapter adapter1 = new InfiniteBannerAdapter(context, list1);
            // A layout manager is created only when the view has none, so a reused holder keeps
            // its existing one. The adapter, however, is replaced on every bind.
            if (recyclerView1.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView1.setLayoutManager(layoutManager);
            }
            recyclerView1.setAdapter(adapter1);
            // start() runs after setAdapter on every bind, including rebinds of a row that is
            // already scrolling.
            recyclerView1.start();

            AutoPollRecyclerView recyclerView2 = helper.getView(R.id.rv_icons_two);
            InfiniteBannerAdapter adapter2 = new InfiniteBannerAdapter(context, list2);
            if (recyclerView2.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView2.setLayoutManager(layoutManager);
            }
            recyclerView2.setAdapter(adapter2);
            recyclerView2.start();

            AutoPollRecyclerView recyclerView3 = helper.getView(R.id.rv_icons_three);
            InfiniteBannerAdapter adapter3 = new InfiniteBannerAdapter(context, list3);
            if (recyclerView3.getLayoutManager() == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView3.setLayoutManager(layoutManager);
            }
            recyclerView3.setAdapter(adapter3);
            recyclerView3.start();

            // A link whose type query parameter is "5" is ignored. Any other non-empty link logs a
            // Zhuge event and a Umeng click_pdContent event, both carrying the link, and then
            // UriRouter opens it.
            helper.getView(R.id.ll_root).setOnClickListener(view -> {
                if (!ParagraphTextUtils.isEmpty(data.getDeepLink())) {
                    if (!"5".equals(Uri.parse(data.getDeepLink()).getQueryParameter("type"))) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("deeplink", data.getDeepLink());
                        Analytics.trackZhugeEventWithContext(context, "产品详情页-推荐专题", map);
                        Map mapUmeng = new HashMap();
                        mapUmeng.put("deep_link", data.getDeepLink());
                        Analytics.onUmengEventObject(context, "click_pdContent", mapUmeng);
                        UriRouter.openUri(context, view, Uri.parse(data.getDeepLink()));
                    }
                }
            });
        }
    }
}
