/*
 * Provides a muted, looping JzvdStd with its controls hidden and a 45 dp loading spinner;
 * otherwise it behaves like JzvdStdEmpty. setUp(String) stores the URL, and startVideo turns it
 * into a PreloadManager play URL, builds a looping data source and plays it through JZMediaSystem.
 * Clicks bypass the library and go to the owner's listener, and progress updates are forwarded
 * after the library handles them.
 */
package com.obdetix.jiazhangbiji.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZDataSource;

import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.video.cache.PreloadManager;

public class JzvdStdProduct extends JzvdStd {

    /**
     * Only called from onClick; when null, taps are ignored.
     */
    View.OnClickListener mOnClickListener;

    /**
     * Unused until startVideo resolves it into a play URL.
     */
    private String url;

    public JzvdStdProduct(Context context) {
        super(context);
    }

    public JzvdStdProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isPlaying;

    /**
     * 播放进度回调
     */
    public interface OnProgressListener {
        void onProgress(int percent, long position, long duration);
    }

    /**
     * Forwarded every progress update after super has handled it.
     */
    public OnProgressListener mOnProgressListener;

    public void setOnProgressListener(OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    @Override
    public void changeUiToNormal() {
        // Hides again the bars, buttons and time labels that the library's normal UI makes
        // visible.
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
        // The static display type 2 set here is global, so it also applies to other Jzvd views.
        super.init(context);
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Jzvd.setVideoImageDisplayType(2);
    }

    @Override
    public void onClick(View v) {
        // Inherited start, pause and fullscreen click handling does not run.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // Playback is silent from preparation onward.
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
        super.onVideoSizeChanged(width, height);
    }

    @Override
    public void setAllControlsVisiblity(int topCon,
                                        int bottomCon,
                                        int startBtn,
                                        int loadingPro,
                                        int posterImg,
                                        int bottomPro,
                                        int retryLayout) {
        // Ignores every requested visibility except the spinner's and the thumbnail's.
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
        startButton.setVisibility(GONE);
        // The spinner is forced to 45 dp square each time, before the requested visibility is
        // applied.
        ViewGroup.LayoutParams layoutParams = loadingProgressBar.getLayoutParams();
        layoutParams.width = DisplayUtils.dpToPx(45f);
        layoutParams.height = DisplayUtils.dpToPx(45f);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(GONE);
        mRetryLayout.setVisibility(GONE);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // Kept in a field so that onClick can forward to it.
        this.mOnClickListener = listener;
    }

    public void setUp(String url) {
        // Only records the URL; the player source is built later in startVideo.
        this.url = url;
    }

    @Override
    public void startVideo() {
        // Each start replaces any existing source with a new looping one for the resolved URL.
        String videoUrl = PreloadManager.getInstance(AppUtils.getApplication())
                                        .getPlayUrl(url);
        JZDataSource jzDataSource = new JZDataSource(videoUrl);
        jzDataSource.looping = true;
        setUp(jzDataSource, 0, JZMediaSystem.class);
        super.startVideo();
    }

    @Override
    public void updateStartImage() {
        // Keeps start and replay hidden in every state.
        startButton.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
    }

}
