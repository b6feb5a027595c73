// Stand-in for the LiteAV superplayer UI (com.tencent.liteav.demo.superplayer, not served): a
// platform VideoView under a cover image. play() starts the address, onPause/onResume pause and go
// on, release/resetPlayer stop; switchPlayMode tells the callback about full screen, as does the
// full-screen button (hideFullScreen hides it). Only the members the app calls.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.net.Uri;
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

    private final VideoView videoView;
    private final ImageView coverView;
    private final ImageView fullScreenButton;
    private OnSuperPlayerViewCallback playerViewCallback;
    private SuperPlayState superPlayState;
    private SuperPlayerDef.PlayerMode playerMode = SuperPlayerDef.PlayerMode.WINDOW;
    private SuperPlayerDef.PlayerState playerState = SuperPlayerDef.PlayerState.END;
    private boolean interceptFull;
    private String url;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreenButton = new ImageView(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullScreenButton.setContentDescription("全屏");
        int buttonSize = (int) (36 * getResources().getDisplayMetrics().density);
        addView(fullScreenButton, new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END));
        // With interceptFull the full-screen tap goes to the callback only; otherwise the player goes full screen.
        fullScreenButton.setOnClickListener(v -> {
            if (interceptFull && playerViewCallback != null) {
                playerViewCallback.onClickFull();
            } else {
                switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            playerState = SuperPlayerDef.PlayerState.END;
            if (superPlayState != null) {
                superPlayState.onPlayStop();
            }
        });
        // A tap pauses a playing video and goes on with a paused one.
        setOnClickListener(v -> {
            if (playerState == SuperPlayerDef.PlayerState.PLAYING) {
                onPause();
            } else if (playerState == SuperPlayerDef.PlayerState.PAUSE) {
                onResume();
            } else if (url != null) {
                play(url);
            }
        });
    }

    /** The cover shown until the video plays. */
    public ImageView getSuperplayerControllerIv() {
        return coverView;
    }

    public void hideFullScreen() {
        fullScreenButton.setVisibility(View.GONE);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    public SuperPlayState getSuperPlayState() {
        return superPlayState;
    }

    public void setSuperPlayState(SuperPlayState superPlayState) {
        this.superPlayState = superPlayState;
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return playerMode;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return playerState;
    }

    /** With interceptFull set, a switch to full screen is left to the callback. */
    public void setInterceptFull(boolean interceptFull) {
        this.interceptFull = interceptFull;
    }

    public void play(String url) {
        this.url = url;
        if (superPlayState != null) {
            superPlayState.onPlayLoading();
        }
        playerState = SuperPlayerDef.PlayerState.LOADING;
        // The state turns PLAYING and onPlayBegin fires as soon as start() is called, before
        // VideoView has prepared the stream. The real player reports loading and play begin from
        // its player's events.
        videoView.setVideoURI(url == null ? null : Uri.parse(url));
        videoView.start();
        coverView.setVisibility(View.GONE);
        playerState = SuperPlayerDef.PlayerState.PLAYING;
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

    /** Stops the video; the address stays, so a tap plays it again. */
    public void release() {
        videoView.stopPlayback();
        playerState = SuperPlayerDef.PlayerState.END;
    }

    /** Back to the cover, in window mode. */
    public void resetPlayer() {
        release();
        coverView.setVisibility(View.VISIBLE);
        playerMode = SuperPlayerDef.PlayerMode.WINDOW;
    }

    /**
     * Only the recorded mode changes and the callbacks fire; the view's size, the window and the
     * screen orientation stay as they were. The real player lays itself out anew for full screen
     * and the float window.
     */
    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        if (mode == playerMode) {
            return;
        }
        SuperPlayerDef.PlayerMode old = playerMode;
        playerMode = mode;
        if (playerViewCallback == null) {
            return;
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            if (interceptFull) {
                playerViewCallback.onClickFull();
            }
            playerViewCallback.onStartFullScreenPlay();
        } else if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            playerViewCallback.onStopFullScreenPlay();
        }
        if (mode == SuperPlayerDef.PlayerMode.FLOAT) {
            playerViewCallback.onStartFloatWindowPlay();
        }
    }
}
