// Stand-in for the LiteAV superplayer UI (com.tencent.liteav.demo.superplayer, not served): told
// how playback goes.
package com.tencent.liteav.demo.superplayer;

public interface SuperPlayState {

    void onPlayPause();

    void onPlayStop();

    void onPlayProgress(long currentProgress, long totalProgress);

    void onPlayLoading();

    void onPlayBegin(String name);
}
