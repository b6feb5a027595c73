// Stand-in for the LiteAV super player UI's com.tencent.liteav.demo.superplayer.SuperPlayerView
// (library not served): a VideoView under a cover image. play starts the address, onPause/onResume
// pause and continue it, the end of the video reports onPlayStop; full screen is a mode switch
// reported to the view callback (or refused while intercepted, then only onClickFull is told).
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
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
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(mp -> {
            coverView.setVisibility(GONE);
            playerState = SuperPlayerDef.PlayerState.PLAYING;
            if (superPlayState != null) {
                superPlayState.onPlayBegin(url);
            }
        });
        videoView.setOnCompletionListener(mp -> {
            playerState = SuperPlayerDef.PlayerState.END;
            if (superPlayState != null) {
                superPlayState.onPlayStop();
            }
        });
        coverView.setOnClickListener(v -> toggleFullScreen());
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.playerViewCallback = callback;
    }

    public void setSuperPlayState(SuperPlayState superPlayState) {
        this.superPlayState = superPlayState;
    }

    public void setInterceptFull(boolean interceptFull) {
        this.interceptFull = interceptFull;
    }

    /**
     * The cover shown until the video starts.
     */
    public ImageView getSuperplayerControllerIv() {
        return coverView;
    }

    public void play(String url) {
        this.url = url;
        playerState = SuperPlayerDef.PlayerState.LOADING;
        if (superPlayState != null) {
            superPlayState.onPlayLoading();
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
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
        if (url == null) {
            return;
        }
        videoView.start();
        playerState = SuperPlayerDef.PlayerState.PLAYING;
    }

    public void release() {
        videoView.stopPlayback();
        playerState = SuperPlayerDef.PlayerState.END;
    }

    public void resetPlayer() {
        url = null;
        coverView.setVisibility(VISIBLE);
        playerMode = SuperPlayerDef.PlayerMode.WINDOW;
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
        SuperPlayerDef.PlayerMode old = playerMode;
        playerMode = mode;
        if (playerViewCallback == null) {
            return;
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            playerViewCallback.onStartFullScreenPlay();
        } else if (mode == SuperPlayerDef.PlayerMode.FLOAT) {
            playerViewCallback.onStartFloatWindowPlay();
        } else if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            playerViewCallback.onStopFullScreenPlay();
        }
    }

    private void toggleFullScreen() {
        if (interceptFull) {
            if (playerViewCallback != null) {
                playerViewCallback.onClickFull();
            }
            return;
        }
        switchPlayMode(playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN
                ? SuperPlayerDef.PlayerMode.WINDOW : SuperPlayerDef.PlayerMode.FULLSCREEN);
    }
}
