/*
 * Binds long-review feed cards: author avatar and nickname, child nickname, usage age, a halved
 * star rating, the summary, and a two-line collapsible recommendation. Each card has a nested
 * three-column grid that gets a new LongReviewPicAdapter on every bind. The grid shows at most the
 * first three media items, while the total media count is passed along so the picture adapter can
 * show a remainder badge. One GridDividerDecoration is built once and shared by all nested grids.
 * Clicking the card opens the long-review detail and logs an analytics event.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.bean.BeanMediaInfo;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.bean.LongReviewInfoBean;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class LongReviewContentAdapter extends BaseQuickAdapter<LongReviewInfoBean, BaseViewHolder> {

    private Context context;

    public LongReviewContentAdapter(Context context) {
        super(R.layout.item_product_feed_content);
        this.context = context;
//点击事件
        addChildClickViewIds(R.id.root_layout);

        // The divider gives 5dp horizontal and vertical gaps with no outer edge. It is a single
        // instance reused by every card's grid.
        final GridDividerDecoration.Builder itemDecorationBuilder = new GridDividerDecoration.Builder(context);
            itemDecorationBuilder.setDividerHeight(DisplayUtils.dpToPxSystem(5.0F));
            itemDecorationBuilder.setDividerWidth(DisplayUtils.dpToPxSystem(5.0F));
            itemDecorationBuilder.setIncludeEdge(false);
            itemDecoration = itemDecorationBuilder.build();

    }

    private final GridDividerDecoration itemDecoration;

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LongReviewInfoBean bean) {
        try {
            //头像
            GlideImageUtils.loadThumbnailUserHead(context,bean.getUserHeadImg(), (ImageView) helper.getView(R.id.riv_avatar),
                    20);

            //获取用户昵称
            helper.setText(R.id.tv_user_name,bean.getUserNick());
            //获取宝宝昵称
            helper.setText(R.id.tv_baby_name,bean.getChildNick());
            // A blank use age sets empty text rather than skipping, so a recycled card doesn't
            // keep the previous review's value. Otherwise the age is suffixed with 时使用.
            if (ParagraphTextUtils.isBlank(bean.getUseAge())) {
                helper.setText(R.id.tv_use_time,"");
            }else{
                helper.setText(R.id.tv_use_time,bean.getUseAge()+"时使用");
            }
            //获取评分
            ((RatingBar) (helper.getView(R.id.rating_bar))).setRating(bean.getRating() / 2.0F);
            helper.setText(io.rong.imkit.R.id.tv_title,bean.getSummary());
            ((ShowAllTextView) (helper.getView(R.id.satv_product_content)))
                    .setMaxShowLines(2);
            ((ShowAllTextView) (helper.getView(R.id.satv_product_content)))
                    .setMyText(bean.getRecommendation());
            //加载图片
            RecyclerView recyclerView = helper.getView(R.id.rv_product_pic);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // The grid's adapter is cleared first, so a recycled card whose review has no media
            // shows no leftover pictures.
            recyclerView.setAdapter(null);
            if (bean.getMediaInfo() != null) {
                if (bean.getMediaInfo().getList() != null && bean.getMediaInfo().getList().size() > 0) {
                    BeanMediaInfo mediaInfo = bean.getMediaInfo();
                    List<BeanMediaList> list = mediaInfo.getList();

                    // Pictures and videos together can outnumber the three items handed over
                    // below. For example, 4 pictures and 2 videos give 6, and the picture adapter
                    // uses that count for its "+" badge.
                    int mediaCount = mediaInfo.getPicNum() + mediaInfo.getVideoNum();
                    LongReviewPicAdapter productPicAdapter = new LongReviewPicAdapter(
                            mediaCount,context,bean.getLongReviewsId());
                    recyclerView.setAdapter(productPicAdapter);

                    // The shared decoration is removed before it is added, so rebinding a recycled
                    // grid doesn't stack the gaps twice.
                    recyclerView.removeItemDecoration(itemDecoration);
                    recyclerView.addItemDecoration(itemDecoration);
                    // At most three media items are shown. With 5 in the list, only indices 0 to 2
                    // are bound.
                    productPicAdapter.setList(list.subList(0,Math.min(list.size(),3)));

                }
            }
            helper.getView(R.id.root_layout).setOnClickListener(v -> {
                //进入长评详情页面
                LongReviewDetailActivity.start(context, v, bean.getLongReviewsId());
                // The click logs the product name and review id under click_longReview after
                // starting the detail screen.
                Map<String, String> params = new HashMap<>();
                params.put("productName", bean.getProductName());
                params.put("longreviewId",bean.getLongReviewsId());
                Analytics.onUmengEventObject(context, "click_longReview",params);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
