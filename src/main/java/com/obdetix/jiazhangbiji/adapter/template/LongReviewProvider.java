/*
 * Binds a long-review feed row: a media summary line, the first media preview, product name, usage
 * time, a star rating, a summary and a two-line recommendation. Shared fields are refreshed
 * through templateAdapter.bindFeedItem each time, and the remaining views are redrawn only when
 * the summary view's tag differs from the item. Child taps go back to
 * templateAdapter.onChildClick.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanMediaInfo;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LongReviewProvider extends BaseItemProvider<BeanFeedData> {

    private TemplateAdapter templateAdapter;
    private Context context;

    public LongReviewProvider(TemplateAdapter templateAdapter, Context context) {
        this.templateAdapter = templateAdapter;
        this.context = context;
        addChildClickViewIds(R.id.riv_avatar, R.id.pv_praise, R.id.tv_nickname, R.id.iv_comment, R.id.tv_time);
    }

    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_home_long_review;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanFeedData data) {
        templateAdapter.bindFeedItem(helper, data);
        BeanFeedContent content = data.getContent();
        if (content == null) {
            return;
        }
        TextView tvPhotoContent = helper.getView(R.id.tv_long_photo_top_info);
        // The summary text view's tag holds the item last drawn here; a match skips the rest of
        // the bind.
        if (data.equals(tvPhotoContent.getTag())) {
            return;
        }
        BeanMediaInfo mediaInfo = content.getMediaInfo();
        // The summary joins the non-zero parts with "丨": 2 videos, 5 pictures and "800" words give
        // "2视频丨5图丨800字"; 0 videos and 3 pictures give "3图"; no media info and a blank word count
        // give an empty line.
        String topInfo = "";
        if (mediaInfo != null) {
            if (mediaInfo.getVideoNum() > 0) {
                topInfo += mediaInfo.getVideoNum() + "视频";
            }
            if (mediaInfo.getPicNum() > 0) {
                if (mediaInfo.getVideoNum() > 0) {
                    topInfo += "丨" + mediaInfo.getPicNum() + "图";
                } else {
                    topInfo += mediaInfo.getPicNum() + "图";
                }
            }
        }
        if (!ParagraphTextUtils.isBlank(content.getTotalWordNum())) {
            // The separator is added only when something precedes the word count.
            topInfo += (topInfo.isEmpty() ? "" : "丨") + content.getTotalWordNum() + "字";
        }

        tvPhotoContent.setText(topInfo);
        List<BeanMediaList> list = mediaInfo != null ? mediaInfo.getList() : null;
        // Only the first media entry supplies the preview; with no entries the image view keeps
        // its previous picture.
        if (list != null && content.getMediaInfo().getList().size() > 0) {
            BeanMediaList previewPhoto = content.getMediaInfo().getList().get(0);
            GlideImageUtils.loadThumbnailBigImageWithRadius(context, previewPhoto.getUrl(), (ImageView) helper.getView(R.id.riv_long_photo_img), 5, 200);
        }
        helper.setText(R.id.tv_long_review_title, content.getProductName());
        if (!ParagraphTextUtils.isBlank(content.getUseTime())) {
            helper.getView(R.id.tv_long_review_time).setVisibility(View.VISIBLE);
            // The usage time ends with a separator because it is followed by the rating in the
            // layout, for example "使用了3个月丨".
            helper.setText(R.id.tv_long_review_time, "使用了" + content.getUseTime() + "丨");
        } else {
            helper.getView(R.id.tv_long_review_time).setVisibility(View.GONE);
        }
        RatingBar ratingBar = helper.getView(R.id.rb_long_review_rate);
        // The rating is halved for the bar, so a value of 8 shows as 4 stars.
        ratingBar.setRating(data.getContent().getRating() / 2.0F);
        // Blank summary or recommendation hides its view instead of showing empty space.
        if (ParagraphTextUtils.isBlank(content.getSummary())) {
            helper.getView(R.id.tv_long_review_com_problem).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_long_review_com_problem).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_long_review_com_problem, content.getSummary());
        }
        if (ParagraphTextUtils.isBlank(content.getRecommendation())) {
            helper.getView(R.id.satv_long_review_answer).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.satv_long_review_answer).setVisibility(View.VISIBLE);
            ((ShowAllTextView) helper.getView(R.id.satv_long_review_answer)).setMaxShowLines(2);
            ((ShowAllTextView) helper.getView(R.id.satv_long_review_answer)).setMyText(content.getRecommendation());
        }
        // Writing the tag last means only a fully drawn row is skipped on later binds.
        tvPhotoContent.setTag(data);
    }


    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BeanFeedData data, int position) {
        templateAdapter.onChildClick(helper, view, data);
    }
}
