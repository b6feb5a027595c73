/*
 * Binds a topic entry that plays a video inline, with the remaining play time shown once playback
 * reports progress. Shared topic fields come from topicAdapter.bindTopicItem; the video is queued
 * in the preload manager, set up in the player view and sized by orientation. Taps on the player,
 * comment area or text open the note details, and taps on the listed child views go to
 * topicAdapter.onItemChildClick.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateTopicAdapter;
import com.obdetix.jiazhangbiji.bean.BeanTopicDataInfo;
import com.obdetix.jiazhangbiji.bean.BeanVideoBaseInfo;
import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.video.cache.PreloadManager;
import com.obdetix.jiazhangbiji.video.view.JzvdStdEmpty;

import org.jetbrains.annotations.NotNull;

public class TopicVideoProvider extends BaseItemProvider<BeanTopicDataInfo> {

    private TemplateTopicAdapter topicAdapter;
    /**
     * The player can only take 200 × 150 dp or 150 × 200 dp, converted to pixels once in the
     * constructor.
     */
    private int imageLongSide;
    private int imageShortSide;
    private Context context;

    public TopicVideoProvider(TemplateTopicAdapter topicAdapter, Context context) {
        this.topicAdapter = topicAdapter;
        this.context = context;
        // Taps on these child ids are forwarded by onChildClick to the topic adapter.
        addChildClickViewIds(R.id.ll_share, R.id.pv_praise, R.id.ll_comment, R.id.ll_more);
        imageLongSide = DisplayUtils.dpToPxWithContext(context, 200);
        imageShortSide = DisplayUtils.dpToPxWithContext(context, 150);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_topic_template_video;
    }

    @Override
    public int getItemViewType() {
        return 7;
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BeanTopicDataInfo data, int position) {
        topicAdapter.onItemChildClick(helper, view, data);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanTopicDataInfo data) {
        // The whole bind sits in one try block. Any exception, such as one from null video info,
        // is printed, the player is hidden and the comment button opens this entry's note.
        try {
            topicAdapter.bindTopicItem(helper, data);
            // The time label starts hidden; it is made invisible after setUp and visible only once
            // playback reports progress.
            helper.getView(R.id.tv_template_video_time).setVisibility(View.GONE);
            BeanVideoBaseInfo videoInfo = data.getVideoInfo();
            // 添加预加载任务
            PreloadManager.getInstance(AppUtils.getApplication()).addPreloadTask(videoInfo.getVideoUrl(), helper.getLayoutPosition());
            JzvdStdEmpty jzvdStd = helper.getView(R.id.riv_video_img);
            jzvdStd.setVisibility(View.VISIBLE);
            // The player's own start button gets this list's icon and a 30 dp size on each bind.
            ImageView ivStart = jzvdStd.startButton;
            ivStart.setVisibility(View.VISIBLE);
            ivStart.setImageResource(R.drawable.icon_video);
            jzvdStd.changeStartButtonSize(DisplayUtils.dpToPxSystem(30));
            jzvdStd.setUp(videoInfo.getVideoUrl());
            // Invisible rather than gone keeps the label's space while no time has been reported
            // yet.
            helper.getView(R.id.tv_template_video_time).setVisibility(View.INVISIBLE);
            // The label shows duration minus position, so at position 30000 of 90000 it shows
            // 60000 as formatted by formatMinuteSecond; the first report also hides the video
            // logo.
            jzvdStd.setOnProgressListener((int progress, long position1, long duration) -> {
                helper.getView(R.id.tv_template_video_time).setVisibility(View.VISIBLE);
                String videoTimeStr = DateUtils.formatMinuteSecond(duration - position1);
                helper.getView(R.id.tv_template_video_time).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_template_video_time, videoTimeStr);
                helper.getView(R.id.iv_video_logo).setVisibility(View.GONE);
            });
            //图片宽高(根据宽高判断横竖屏显示图片)
            float videoWidth = videoInfo.getVideoWidth();
            float videoHeight = videoInfo.getVideoHeight();
            ViewGroup.LayoutParams params = helper.getView(R.id.riv_video_img).getLayoutParams();
            // A zero width or height gives the landscape 200 × 150 dp; wider than tall gives the
            // same, and any other shape, square included, gives 150 × 200 dp.
            if (videoWidth == 0 || videoHeight == 0) {
                params.width = imageLongSide;
                params.height = imageShortSide;
            } else {
                if (videoWidth > videoHeight) {
                    params.width = imageLongSide;
                    params.height = imageShortSide;
                } else {
                    params.width = imageShortSide;
                    params.height = imageLongSide;
                }
            }

            // The thumbnail is cropped to fill the player box whatever its aspect ratio.
            jzvdStd.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String videoThumbUrl = videoInfo.getVideoThumbUrl();
            GlideImageUtils.loadThumbnailDefaultBigImage(context, videoThumbUrl, jzvdStd.thumbImageView, 5);

            // The updated size is applied to the player explicitly after the thumbnail load is
            // started.
            jzvdStd.setLayoutParams(params);

            helper.getView(R.id.riv_video_img).setOnClickListener((View v) -> {
                NewNoteDetailsActivity.start((Activity) context, v, data.getNoteId());
            });

            helper.getView(R.id.ll_comment).setOnClickListener((View v) -> {
                NewNoteDetailsActivity.start((Activity) context, v, data.getNoteId());
            });
            helper.getView(R.id.satv_topic_content).setOnClickListener((View v) -> {
                NewNoteDetailsActivity.start((Activity) context, v, data.getNoteId());
            });
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player is hidden and loses its tap action, while the comment area
            // still opens the note.
            helper.getView(R.id.riv_video_img).setVisibility(View.GONE);
            helper.getView(R.id.riv_video_img).setOnClickListener(null);
            helper.getView(R.id.ll_comment).setOnClickListener((View v) -> {
                NewNoteDetailsActivity.start((Activity) context, v, data.getNoteId());
            });
        }
    }


}
