/*
 * Binds product search results: thumbnail, title, combined review count, a halved star rating, the
 * average rating as a two-decimal number in a bundled font, and a quoted short description. The
 * whole bind runs inside one try block. An exception stops binding at that point and only prints
 * the stack trace, leaving later views as the holder last had them.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanSearchProduct;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

public class SearchProductAdapter extends BaseQuickAdapter<BeanSearchProduct, BaseViewHolder> {


    private Context context;


    public SearchProductAdapter(Context context) {
        super(R.layout.item_search_all_product_item);
        this.context = context;

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanSearchProduct item) {
        try {
            GlideImageUtils.loadThumbnailImage(context, item.getProductPic(), helper.getView(R.id.riv_product_avatar), 10, 65);
            helper.setText(R.id.tv_product_name, item.getTitle());
            // Long and short review counts are added. For example, 2 and 5 give "7人评价", and a sum
            // of 0 hides the label.
            int reviNum =  item.getLongReviewNum() + item.getReviewNum();
            if (reviNum > 0) {
                helper.getView(R.id.tv_product_com_num).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_product_com_num, reviNum + "人评价");
            } else {
                helper.getView(R.id.tv_product_com_num).setVisibility(View.GONE);
            }
            RatingBar rbPro = helper.getView(R.id.rb_mylook_lift);
            // An average of 8.6 fills 4.3 stars.
            rbPro.setRating(item.getAvgRatings() / 2.0f);

            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
            TextView textView = helper.getView(R.id.tv_evaluate);
            textView.setTypeface(typeface);
            // The pattern always keeps two decimals and at least one integer digit, so 8.6 prints
            // as "8.60" and 0.5 as "0.50".
            DecimalFormat df = new DecimalFormat("##0.00");
            helper.setText(R.id.tv_evaluate, "" + df.format(item.getAvgRatings()));


            if (ParagraphTextUtils.isBlank(item.getShort_descr())) {
                helper.getView(R.id.tv_product_des).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_product_des).setVisibility(View.VISIBLE);
                // The description is wrapped in curly quotation marks.
                helper.setText(R.id.tv_product_des, "“" + item.getShort_descr() + "”");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
