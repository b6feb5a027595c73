/*
 * Provides a full-screen-style player that keeps the bottom bar visible, hides the top bar and
 * bottom progress bar, and uses its own play icon. Taps run the library's click handling and then
 * the owner's listener; toggling the UI also performs a click on the start button. startVideo
 * resolves the stored URL through PreloadManager and does nothing when the result is blank.
 * Otherwise it plays the URL in a loop through JZMediaExo with seekToInAdvance set to 1.
 */
package com.obdetix.jiazhangbiji.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.jzvd.JZDataSource;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.video.cache.PreloadManager;
import com.obdetix.jiazhangbiji.video.customMedio.JZMediaExo;

/**
 * 视频播放器 实现类似tiktok的UI
 */

public class JzvdStdTikTok extends JzvdStd {

    View.OnClickListener mOnClickListener;

    private String url;

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 播放进度回调
     */
    public interface OnProgressListener {
        void onProgress(int percent, long position, long duration);
    }

    public OnProgressListener mOnProgressListener;

    public void setOnProgressListener(OnProgressListener listener) {
        mOnProgressListener = listener;
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        bottomContainer.setVisibility(VISIBLE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void dissmissControlView() {
        // Does nothing in states 0, 8 and 7. In other states the changes are posted to the view's
        // queue; the top bar and start button become INVISIBLE, keeping their space, and the
        // bottom progress bar is hidden unless screen is 2.
        if (state != 0
            && state != 8
            && state != 7) {
            post(() -> {
                bottomContainer.setVisibility(VISIBLE);
                topContainer.setVisibility(INVISIBLE);
                startButton.setVisibility(INVISIBLE);
                if (clarityPopWindow != null) {
                    clarityPopWindow.dismiss();
                }
                if (screen != 2) {
                    bottomProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void init(Context context) {
        super.init(context);
        bottomContainer.setVisibility(VISIBLE);
        topContainer.setVisibility(GONE);
        bottomProgressBar.setVisibility(GONE);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Sets the shared static display type to 0, while the other players in this package set 2
        // in init, so the type in effect is the one from whichever view initialised last.
        Jzvd.setVideoImageDisplayType(0);
    }

    @Override
    public void onClick(View v) {
        // super runs first so the library handles the tap before the owner's listener sees it.
        super.onClick(v);
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        // A simulated tap on the start button runs its own click handler; the bars are then reset
        // to top hidden and bottom visible.
        startButton.performClick();
        topContainer.setVisibility(GONE);
        bottomContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        if (mOnProgressListener != null) {
            mOnProgressListener.onProgress(progress, position, duration);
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
        // Top bar, start button and retry layout follow the requested values here, unlike the
        // other players, but the bottom bar stays visible and the bottom progress bar stays
        // hidden.
        topContainer.setVisibility(topCon);
        bottomContainer.setVisibility(VISIBLE);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(loadingPro);
        thumbImageView.setVisibility(posterImg);
        bottomProgressBar.setVisibility(GONE);
        mRetryLayout.setVisibility(retryLayout);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener listener) {
        // The listener is stored for onClick and never registered on the view.
        this.mOnClickListener = listener;
    }

    public void setUp(String url) {
        this.url = url;
    }

    @Override
    public void startVideo() {
        // Applied on every call, even when the blank-URL check below returns early.
        seekToInAdvance = 1;
        String videoUrl = PreloadManager.getInstance(AppUtils.getApplication())
                                        .getPlayUrl(url);

        // A blank play URL leaves the current source and state untouched.
        if (ParagraphTextUtils.isBlank(videoUrl)) {
            return;
        }

        JZDataSource jzDataSource = new JZDataSource(videoUrl);
        jzDataSource.looping = true;
        // Plays through JZMediaExo instead of the JZMediaSystem used by the other players here.
        setUp(jzDataSource, 0, JZMediaExo.class);
        super.startVideo();
    }

    @Override
    public void updateStartImage() {
        // States 5 and 7 show the play icon, and 7 also shows the replay text. State 8 makes the
        // start button INVISIBLE. Other states set the icon but leave the start button's
        // visibility as it was.
        if (state == 5) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.tiktok_play_tiktok);
            replayTextView.setVisibility(GONE);
        } else if (state == 8) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(GONE);
        } else if (state == 7) {
            startButton.setVisibility(VISIBLE);
            startButton.setImageResource(R.drawable.tiktok_play_tiktok);
            replayTextView.setVisibility(VISIBLE);
        } else {
            startButton.setImageResource(R.drawable.tiktok_play_tiktok);
            replayTextView.setVisibility(GONE);
        }
    }
}
