/*
 * Provides a muted, looping JzvdStd for feeds that hides almost all built-in controls and passes
 * clicks, progress and completion to listeners set by its owner. setUp(String) both stores the URL
 * and sets it on the player. startVideo then replaces that source with PreloadManager's play URL
 * for the stored URL, marks it looping and plays it through JZMediaSystem. Volume is zeroed each
 * time playback is prepared.
 */
package com.obdetix.jiazhangbiji.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZDataSource;

import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.video.cache.PreloadManager;

public class FeedJzvdStd extends JzvdStd {

    /**
     * Called from onAutoCompletion after the start and replay controls are hidden.
     */
    public interface Completion {
        void onCompletion();
    }

    /**
     * When null, completion only hides the controls.
     */
    private Completion completion;
    private boolean isPlaying;
    /**
     * Receives the clicks that reach onClick, which no longer calls super; when null, taps do
     * nothing.
     */
    View.OnClickListener mOnClickListener;

    private String url;

    public FeedJzvdStd(Context context) {
        super(context);
    }

    public FeedJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 播放进度回调
     */
    public interface OnProgressListener {
        void onProgress(int percent, long position, long duration);
    }

    /**
     * Typed as JzvdStdEmpty's listener interface, not the nested one above, so callers must supply
     * a JzvdStdEmpty.OnProgressListener.
     */
    public JzvdStdEmpty.OnProgressListener mOnProgressListener;

    public void setOnProgressListener(JzvdStdEmpty.OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    @Override
    public void changeUiToNormal() {
        // The library restores its normal UI first; every control it may have shown is then hidden
        // again, leaving only the video and thumbnail.
        super.changeUiToNormal();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        startButton.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        fullscreenButton.setVisibility(GONE);
        currentTimeTextView.setVisibility(GONE);
        totalTimeTextView.setVisibility(GONE);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    @Override
    public void onAutoCompletion() {
        // super runs first so the library's completion UI is applied before the replay controls
        // are hidden over it.
        super.onAutoCompletion();
        startButton.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
        if (completion != null) {
            completion.onCompletion();
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Volume is zeroed on every prepare, and startVideo sets up a fresh source each time.
        mediaInterface.setVolume(0f, 0f);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (mOnProgressListener != null) {
            mOnProgressListener.onProgress(progress, position, duration);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        isPlaying = true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (textureView != null) {
            textureView.setVideoSize(textureViewContainer.getWidth(), textureViewContainer.getHeight());
        }
    }

    @Override
    public void setAllControlsVisiblity(int topCon,
                                        int bottomCon,
                                        int startBtn,
                                        int loadingPro,
                                        int posterImg,
                                        int bottomPro,
                                        int retryLayout) {
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        startButton.setVisibility(GONE);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(GONE);
        mRetryLayout.setVisibility(GONE);
    }

    public void setCompletion(Completion completion) {
        this.completion = completion;
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * Stores the URL for startVideo, then sets it on the player with an empty title.
     */
    public void setUp(String url) {
        this.url = url;
        super.setUp(url, "");
    }

    public void setVideoScale() {
        // Static setting shared by every Jzvd instance, not just this one.
        Jzvd.setVideoImageDisplayType(2);
    }

    /**
     * The only place the replay controls become visible, because onAutoCompletion and updateStartImage
     * hide them.
     */
    public void showReplayView() {
        startButton.setVisibility(VISIBLE);
        replayTextView.setVisibility(VISIBLE);
    }

    @Override
    public void startVideo() {
        // Discards the current source and resolves the stored url through the preload manager, so
        // setUp(String) must have been called first.
        String videoUrl = PreloadManager.getInstance(AppUtils.getApplication())
                                        .getPlayUrl(url);
        JZDataSource jzDataSource = new JZDataSource(videoUrl);
        jzDataSource.looping = true;
        setUp(jzDataSource, 0, JZMediaSystem.class);
        super.startVideo();
    }

    @Override
    public void updateStartImage() {
        // Start and replay stay hidden in every state; only showReplayView brings them back.
        startButton.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
    }

}
