/*
 * Runs the video header of a note detail page (view type 2, layout note_header_video). convert
 * points the player and its completion overlay at the bound holder, sizes them, and wires the
 * play-state and full-screen callbacks. It also fills the overlay with the first recommended note,
 * then starts or resumes the video. The host drives the same player through release, onPause and
 * onResume, and receives full-screen start and stop through PlaybackListener. setVideoHeight and
 * setPlaybackListener belong before binding: convert reads the height, and the full-screen
 * callbacks call the listener directly.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.VideoPlayActivity;
import com.obdetix.jiazhangbiji.bean.BeanVideoBaseInfo;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ScreenUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.tencent.liteav.demo.superplayer.SuperPlayState;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import org.jetbrains.annotations.NotNull;

/**
 * Note
 * 视频笔记
 */
public class NoteAdapterCallback extends BaseItemProvider<NoteRecommendBean> {

    /**
     * These view fields point at the holder bound most recently. release, onPause, onResume and
     * onViewDetachedFromWindow all act on that player.
     */
    private SuperPlayerView playerView;

    private RelativeLayout completeLayout;
    private LinearLayout funLayout;
    private ImageView replayView;
    private ImageView shareView;
    private ConstraintLayout recommendLayout;
    private RoundedImageView noteImageView;
    private TextView noteTitleView;
    private RoundedImageView authorImageView;
    private TextView authorNameView;

    /**
     * The screen width is measured once in the constructor and becomes the player height when
     * full-screen play starts.
     */
    private int screenWidth;
    /**
     * This height is given to the player and the completion overlay in convert; it stays 0 until
     * setVideoHeight is called.
     */
    private int videoHeight;

    private PlaybackListener playbackListener;

    private Context context;

    private static final String TAG = "NoteHeaderVideoProvider";

    public NoteAdapterCallback(Context context) {
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.context = context;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.note_header_video;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, NoteRecommendBean data) {
        NoteDetailsBean detailsBean = data.getNoteDetailsBean();
        BeanVideoBaseInfo videoInfo = detailsBean.getVideoInfo();
        // 播放内容
        playerView = helper.getView(R.id.riv_video_img);
        completeLayout = helper.getView(R.id.note_video_complete_rl);
        funLayout = helper.getView(R.id.note_video_fun_ll);
        replayView = helper.getView(R.id.note_video_fun_replay);
        shareView = helper.getView(R.id.note_video_fun_share);
        recommendLayout = helper.getView(R.id.note_video_fun_recommend_cl);
        noteImageView = helper.getView(R.id.item_note_details_iv);
        noteTitleView = helper.getView(R.id.item_note_details_title);
        authorImageView = helper.getView(R.id.item_note_details_author_iv);
        authorNameView = helper.getView(R.id.item_note_details_author);

        playerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                // Full-screen start resizes the player to a full-width box screenWidth tall
                // through a posted runnable, so the change runs later on the UI thread; the host
                // is then told.
                playerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
                        layoutParams.height = screenWidth;
                        layoutParams.width = -1;
                        playerView.setLayoutParams(layoutParams);
                    }
                });
                playbackListener.onStartFullScreenPlay();
            }

            @Override
            public void onStopFullScreenPlay() {
                playbackListener.onStopFullScreenPlay();
            }

            @Override
            public void onClickFloatCloseBtn() {
            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onStartFloatWindowPlay() {

            }

            @Override
            public void onClickFull() {
                // The full-screen button opens VideoPlayActivity with this note's video info.
                VideoPlayActivity.Companion.start(context, videoInfo);
            }
        });
        playerView.setSuperPlayState(new SuperPlayState() {
            @Override
            public void onPlayBegin(String url) {
                completeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onPlayPause() {

            }

            // Playback end shows the completion overlay and, if the player was in full screen,
            // drops it back to window mode.
            @Override
            public void onPlayStop() {
                completeLayout.setVisibility(View.VISIBLE);
                if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                    playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
                }
            }

            @Override
            public void onPlayLoading() {

            }

            @Override
            public void onPlayProgress(long current, long duration) {

            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the context to be a NewNoteDetailsActivity; the share button opens that
                // activity's more menu.
                NewNoteDetailsActivity noteDetailsActivity = (NewNoteDetailsActivity) context;
                noteDetailsActivity.showMoreMenu();
            }
        });

        // 设置播放内容的大小
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        layoutParams.height = videoHeight;
        // A width of -1 is MATCH_PARENT, so the player fills the width at the fixed videoHeight;
        // the overlay gets the same box so it covers the player exactly.
        layoutParams.width = -1;
        playerView.setLayoutParams(layoutParams);

        // 设置完成页面的大小
        ViewGroup.LayoutParams params = completeLayout.getLayoutParams();
        params.width = -1;
        params.height = videoHeight;
        completeLayout.setLayoutParams(params);

        // 推荐内容
        if (!ObjectUtils.isEmpty(detailsBean.getNoteRecommend())) {
            // Only the first recommended note appears on the overlay. Tapping its image opens that
            // note as a new detail page with source 10, which needs the context to be an Activity.
            NoteRecommendBean recommendBean = (NoteRecommendBean) detailsBean.getNoteRecommend().get(0);
            if (recommendBean != null) {
                GlideImageUtils.loadThumbnailImage(context, recommendBean.getVideoThumbUrl(), noteImageView, 5, 70);
                GlideImageUtils.loadThumbnailUserHead(context, recommendBean.getUserHeadImg(), authorImageView, 20);
                noteTitleView.setText(recommendBean.getTitle());
                authorNameView.setText(recommendBean.getUserNick());
                noteImageView.setOnClickListener(view -> NewNoteDetailsActivity.startWithSource((Activity) context, view, recommendBean.getId(), 10));
            }
        }

        // 横屏视频允许全屏，竖屏视频拦截全屏
        if (videoInfo.getVideoWidth() > videoInfo.getVideoHeight()) {
            playerView.setInterceptFull(false);
        } else {
            playerView.setInterceptFull(true);
        }

        // 设置默认的封面图
        GlideImageUtils.loadImageDefaultBig(context, videoInfo.getVideoThumbUrl(), playerView.getSuperplayerControllerIv());

        // 设置视频内容
        if (!videoInfo.equals(playerView.getTag())) {
            playerView.play(videoInfo.getVideoUrl());
            playerView.setTag(videoInfo);
        } else {
            playerView.onResume();
        }

        // Replay resumes the existing player rather than calling play again, then hides the
        // completion overlay.
        replayView.setOnClickListener(v -> {
            playerView.onResume();
            completeLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Frees the most recently bound player and resets it unless it is in floating mode; any
     * exception is printed and swallowed, so the caller carries on.
     */
    protected void release() {
        try {
            if (playerView != null) {
                playerView.release();
                if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
                    playerView.resetPlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses unless the player is floating or has already ended, and does nothing before the first
     * bind.
     */
    protected void onPause() {
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT && playerView.getPlayerState() != SuperPlayerDef.PlayerState.END) {
            playerView.onPause();
        }
    }

    /**
     * Resumes only a paused player; a player resumed while floating is switched back into the page
     * as a window.
     */
    protected void onResume() {
        if (playerView == null) {
            return;
        }
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            playerView.onResume();
            if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * Pauses the most recently bound player whenever this header's row leaves the window, for
     * example when it is scrolled off screen.
     */
    @Override
    public void onViewDetachedFromWindow(@NotNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // 播放状态置为暂停
        if (playerView == null) {
            return;
        }
        playerView.onPause();
    }

    /**
     * The host implements these callbacks; convert forwards only full-screen start and stop to it.
     */
    public interface PlaybackListener {

        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }
}
