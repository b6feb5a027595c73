// Stand-in for the LiteAV super player UI's com.tencent.liteav.demo.superplayer.SuperPlayState
// (library not served): told when playback begins, pauses, stops (ends), loads and progresses.
package com.tencent.liteav.demo.superplayer;

public interface SuperPlayState {

    void onPlayBegin(String url);

    void onPlayPause();

    void onPlayStop();

    void onPlayLoading();

    void onPlayProgress(long current, long duration);
}
