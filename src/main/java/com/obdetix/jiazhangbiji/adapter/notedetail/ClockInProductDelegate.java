/*
 * Renders view type 12 as a course card for the first lesson in the sign-in's getLesson() list.
 * The card shows the cover, name, description, a halved rating, the raw score in an asset font,
 * the reviewer count and the per-person price. Tapping the card root opens
 * NewProductDetailActivity with the lesson's sign id. get(0) runs unchecked, so the lesson list
 * must hold at least one entry.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.bean.ClockInListBean;
import com.obdetix.jiazhangbiji.bean.LessonInfoBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import org.jetbrains.annotations.NotNull;

/**
 * 打卡课程
 */
public class ClockInProductDelegate extends BaseItemProvider<NoteRecommendBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_note_clock_in_product;
    }

    @Override
    public int getItemViewType() {
        return NoteRecommendAdapter.ITEM_TYPE_12;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, NoteRecommendBean noteRecommendBean) {
        ClockInListBean clockInListBean = noteRecommendBean.getNoteDetailsBean().getSignIn();
        LessonInfoBean lessonInfoBean = clockInListBean.getLesson().get(0);
        RatingBar productRatingBar = baseViewHolder.getView(R.id.product_rating_bar);
        // The score is halved for the rating bar. For example, a score of 9 gives a rating of 4.5,
        // while the text view below shows 9.
        productRatingBar.setRating(lessonInfoBean.getSignLessonScore() / 2f);
        baseViewHolder.setText(R.id.item_note_clock_in_product_name, lessonInfoBean.getSignLessonName());
        baseViewHolder.setText(R.id.item_note_clock_in_count, lessonInfoBean.getSignLessonDescription());
        // The reviewer count gets the suffix 人评价; for example, 12 becomes "12人评价".
        baseViewHolder.setText(R.id.comment_count_tv, lessonInfoBean.getSignLessonScorePerson() + "人评价");
        // The price goes after a fixed prefix; for example, 30 becomes "人均/¥30".
        baseViewHolder.setText(R.id.price_tv, "人均/¥" + lessonInfoBean.getSignLessonPrice());
        TextView score = baseViewHolder.getView(R.id.product_score_tv);
        // The typeface is loaded from assets on every bind. Typeface.createFromAsset needs
        // fonts/ziti.ttf to exist in the app's assets.
        score.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf"));
        // Concatenating with "" turns the score into a String, so the text overload of setText is
        // the one called.
        score.setText(lessonInfoBean.getSignLessonScore() + "");
        RoundedImageView productImage = baseViewHolder.getView(R.id.item_note_clock_in_product_riv);
        GlideImageUtils.loadThumbnailImage(context, lessonInfoBean.getSignLessonCover(), productImage, 5, 55);
        // The click target is the card root, and the lambda-like anonymous class captures this
        // bind's lessonInfoBean.
        baseViewHolder.getView(R.id.item_note_clock_in_product_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewProductDetailActivity.Companion.start(context, view, lessonInfoBean.getSignId());
            }
        });
    }
}
