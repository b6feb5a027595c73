/*
 * Binds a video feed card. The shared TemplateAdapter fills the common feed fields and handles
 * child clicks, and this provider adds the video player, thumbnail, viewer avatar and tap-to-open
 * behaviour. The bean is stored as the tag of the duration TextView, so binding the same bean
 * again into a recycled holder skips the costly setup. Tapping the video opens either a review
 * page or a note page, chosen by the item's object type and the configured source type. The tap
 * logs analytics only when trackType was set to 1.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.BeanVideoOneInfo;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.video.cache.PreloadManager;
import com.obdetix.jiazhangbiji.video.view.JzvdStdEmpty;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class CircleItemDelegate extends BaseItemProvider<BeanFeedData> {
    private Context context;
    private int itemWidth;
    private int itemHeight;
    /**
     * Analytics event name sent on video taps. It stays empty unless setEventName is called.
     */
    private String str = "";
    /**
     * Tap tracking is on only when this is 1, so the default of -1 means no event is sent.
     */
    private int trackType = -1;
    private String sourceType;
    private TemplateAdapter templateAdapter;

    public CircleItemDelegate(TemplateAdapter templateAdapter, Context context) {
        this.templateAdapter = templateAdapter;
        this.context = context;
        // Registering these ids is what makes the base provider call onChildClick for taps on
        // them.
        addChildClickViewIds(R.id.riv_avatar, R.id.pv_praise, R.id.cl_comment, R.id.iv_comment, R.id.ll_share);

        // Landscape box of 200×150 dp. Portrait videos reuse the same two values swapped, giving
        // 150×200 dp.
        itemWidth = DisplayUtils.dpToPxWithContext(context, 200f);
        itemHeight = DisplayUtils.dpToPxWithContext(context, 150f);
    }

    public CircleItemDelegate setEventName(String eventName) {
        this.str = eventName;
        return this;
    }

    public CircleItemDelegate setTrackType(int trackType) {
        this.trackType = trackType;
        return this;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BeanFeedData bean) {
        // Runs before the null-content return, so the shared fields are bound even for items
        // without content.
        templateAdapter.bindFeedItem(baseViewHolder, bean);

        if (bean.getContent() == null) {
            return;
        }
        TextView tv_video_time = baseViewHolder.getView(R.id.tv_template_video_time);
        // 判断如果是同一个数据，则不做填充
        if (!bean.equals(tv_video_time.getTag())) {

            BeanVideoOneInfo videoInfo = bean.getContent().getVideoInfo();
            if (videoInfo != null) {
                // Queues a preload of the video keyed by its list position, so playback can start
                // from cache.
                PreloadManager.getInstance(AppUtils.getApplication())
                        .addPreloadTask(videoInfo.getVideoUrl(), baseViewHolder.getLayoutPosition());
                final JzvdStdEmpty jzv_player = baseViewHolder.getView(R.id.riv_video_img);

                ImageView imageView = jzv_player.startButton;
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.icon_video);
                jzv_player.changeStartButtonSize(DisplayUtils.dpToPx(30f));
                jzv_player.setUp(videoInfo.getVideoUrl());
                tv_video_time.setVisibility(View.INVISIBLE);
                // The duration label stays hidden until the player reports progress. It then shows
                // the time remaining, for example total 90 s and current 30 s gives 60 s,
                // formatted as minutes and seconds.
                jzv_player.setOnProgressListener((state, current, total) -> {
                    tv_video_time.setVisibility(View.VISIBLE);
                    tv_video_time.setText(DateUtils.formatMinuteSecond(total - current));
                });
                float width = videoInfo.getVideoWidth();
                float height = videoInfo.getVideoHeight();
                ViewGroup.LayoutParams layoutParams = baseViewHolder.getView(R.id.riv_video_img).getLayoutParams();
                // A missing dimension of 0 falls back to the landscape box. For example, 1920×1080
                // gives width > height, so the box is 200×150 dp. 720×1280 gives 150×200 dp, and a
                // square video also takes the portrait box.
                if (width == 0 || height == 0) {
                    layoutParams.width = itemWidth;
                    layoutParams.height = itemHeight;
                } else {
                    if (width > height) {
                        layoutParams.width = itemWidth;
                        layoutParams.height = itemHeight;
                    } else {
                        layoutParams.width = itemHeight;
                        layoutParams.height = itemWidth;
                    }
                }

                String url = videoInfo.getVideoThumbUrl();
                // 默认图要拉伸裁剪
                jzv_player.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                jzv_player.setLayoutParams(layoutParams);
                GlideImageUtils.loadGrayImageWithRadius(context, url, jzv_player.thumbImageView, 5);

                RoundedImageView riv_head = baseViewHolder.getView(R.id.riv_com_user_pic);
                String headUrl = "";
                // Logged-in users see their own saved head image, which is an empty URL when no
                // user info is stored. Guests see the default icon.
                if (PreferenceHelper.isLoggedIn()) {
                    BeanUserInfo beanUserInfo = PreferenceHelper.getUserInfo();
                    if (beanUserInfo != null) {
                        headUrl = beanUserInfo.getUserHeadImg();
                    }
                    GlideImageUtils.loadThumbnailUserHead(context, headUrl, riv_head, 27);


                } else {
                    riv_head.setImageResource(R.drawable.icon_user_head);
                }

                baseViewHolder.getView(R.id.riv_video_img).setOnClickListener(v -> {
                    // Object type 6 opens the review detail page. Any other type opens the note
                    // detail page.
                    if (bean.getObjType() == 6) {
                        String reviewId = bean.getContent().getReviewsId();
                        ReviewDetailActivity.Companion.start(context, v, reviewId);
                        if (trackType == 1) {
                            HashMap objectObjectHashMap = new HashMap<>();
                            objectObjectHashMap.put("reviewsId", reviewId);
                            Analytics.onUmengEventObject(context, str, objectObjectHashMap);
                        }
                    } else {
                        String noteId = bean.getContent().getNoteId();
                        // Source type "3" passes source 2 to the note page, "4" passes 3, and
                        // anything else, including null, passes 1. The cast requires the
                        // constructor's context to be an Activity, or the cast throws.
                        if ("3".equals(sourceType)) {
                            NewNoteDetailsActivity.startWithSource((Activity) context, v, noteId, 2);
                        } else if ("4".equals(sourceType)) {
                            NewNoteDetailsActivity.startWithSource((Activity) context, v, noteId, 3);

                        } else {
                            NewNoteDetailsActivity.startWithSource((Activity) context, v, noteId, 1);
                        }
                        if (trackType == 1) {
                            HashMap objectObjectHashMap = new HashMap<>();
                            objectObjectHashMap.put("noteId", noteId);
                            Analytics.onUmengEventObject(context, str, objectObjectHashMap);
                        }
                    }
                });
            }

            // Set even when there is no video info, so a repeated bind of the same bean does
            // nothing past the shared binding.
            tv_video_time.setTag(bean);
        }
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder holder, @NotNull View view, BeanFeedData data, int position) {
        // Every registered child id goes to the shared adapter's handler, so all feed card types
        // react the same way.
        templateAdapter.onChildClick(holder, view, data);
    }

    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_video;
    }


}
