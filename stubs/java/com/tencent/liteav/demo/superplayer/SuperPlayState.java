// Stand-in for Tencent LiteAV's superplayer UI (com.tencent.liteav.demo.superplayer), which is not served: playback
// events of a SuperPlayerView (progress in seconds).
package com.tencent.liteav.demo.superplayer;

public interface SuperPlayState {

    void onPlayBegin(String url);

    void onPlayPause();

    void onPlayStop();

    void onPlayLoading();

    void onPlayProgress(long current, long duration);
}
