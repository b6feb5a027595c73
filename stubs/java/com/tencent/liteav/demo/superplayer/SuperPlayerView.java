// Stand-in for Tencent LiteAV's superplayer UI (com.tencent.liteav.demo.superplayer), which is not served. No LiteAV
// engine here: the view plays the url with the platform VideoView, shows a cover picture until playback begins, and a
// full-screen button (which, when intercepted, only reports the click). Progress is reported once a second, in
// seconds; the float-window mode is never entered by the view itself.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class SuperPlayerView extends FrameLayout {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onClickFull();
    }

    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final VideoView videoView;
    private final ImageView coverView;
    private final ImageView fullScreenButton;
    private OnSuperPlayerViewCallback callback;
    private SuperPlayState superPlayState;
    private SuperPlayerDef.PlayerMode playerMode = SuperPlayerDef.PlayerMode.WINDOW;
    private SuperPlayerDef.PlayerState playerState = SuperPlayerDef.PlayerState.END;
    private boolean interceptFull;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (playerState == SuperPlayerDef.PlayerState.PLAYING && superPlayState != null) {
                superPlayState.onPlayProgress(videoView.getCurrentPosition() / 1000, videoView.getDuration() / 1000);
            }
            postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int buttonSize = (int) (36 * getResources().getDisplayMetrics().density);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullScreenButton, new LayoutParams(buttonSize, buttonSize, Gravity.END | Gravity.BOTTOM));
        fullScreenButton.setOnClickListener(v -> {
            if (interceptFull) {
                if (callback != null) {
                    callback.onClickFull();
                }
            } else {
                switchPlayMode(playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN ? SuperPlayerDef.PlayerMode.WINDOW : SuperPlayerDef.PlayerMode.FULLSCREEN);
            }
        });
        videoView.setOnPreparedListener(mp -> {
            coverView.setVisibility(View.GONE);
            playerState = SuperPlayerDef.PlayerState.PLAYING;
        });
        videoView.setOnCompletionListener(mp -> {
            playerState = SuperPlayerDef.PlayerState.END;
            if (superPlayState != null) {
                long duration = videoView.getDuration() / 1000;
                superPlayState.onPlayProgress(duration, duration);
                superPlayState.onPlayStop();
            }
        });
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    public SuperPlayState getSuperPlayState() {
        return superPlayState;
    }

    public void setSuperPlayState(SuperPlayState superPlayState) {
        this.superPlayState = superPlayState;
    }

    public ImageView getSuperplayerControllerIv() {
        return coverView;
    }

    public void hideFullScreen() {
        fullScreenButton.setVisibility(View.GONE);
    }

    /**
     * When set, the full-screen button only reports onClickFull and does not switch mode.
     */
    public void setInterceptFull(boolean interceptFull) {
        this.interceptFull = interceptFull;
    }

    public void play(String url) {
        coverView.setVisibility(View.VISIBLE);
        playerState = SuperPlayerDef.PlayerState.LOADING;
        if (superPlayState != null) {
            superPlayState.onPlayLoading();
        }
        videoView.setVideoPath(url);
        videoView.start();
        removeCallbacks(progressTick);
        post(progressTick);
        if (superPlayState != null) {
            superPlayState.onPlayBegin(url);
        }
    }

    public void onPause() {
        if (playerState == SuperPlayerDef.PlayerState.PLAYING || playerState == SuperPlayerDef.PlayerState.LOADING) {
            videoView.pause();
            playerState = SuperPlayerDef.PlayerState.PAUSE;
            if (superPlayState != null) {
                superPlayState.onPlayPause();
            }
        }
    }

    public void onResume() {
        if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
            videoView.start();
            playerState = SuperPlayerDef.PlayerState.PLAYING;
        }
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return playerMode;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        if (mode == playerMode) {
            return;
        }
        SuperPlayerDef.PlayerMode previous = playerMode;
        playerMode = mode;
        if (callback == null) {
            return;
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            callback.onStartFullScreenPlay();
        } else if (previous == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            callback.onStopFullScreenPlay();
        }
        if (mode == SuperPlayerDef.PlayerMode.FLOAT) {
            callback.onStartFloatWindowPlay();
        }
    }

    /**
     * Stops playback and the progress reports.
     */
    public void release() {
        removeCallbacks(progressTick);
        videoView.stopPlayback();
        playerState = SuperPlayerDef.PlayerState.END;
    }

    /**
     * Back to the first state: window mode, cover shown, no video.
     */
    public void resetPlayer() {
        release();
        playerMode = SuperPlayerDef.PlayerMode.WINDOW;
        coverView.setVisibility(View.VISIBLE);
        setTag(null);
    }
}
