// Stand-in for Tencent LiteAV's superplayer UI (com.tencent.liteav.demo.superplayer), which is not served: the
// player's display modes and playback states.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {

    public enum PlayerMode {
        WINDOW,
        FULLSCREEN,
        FLOAT
    }

    public enum PlayerState {
        PLAYING,
        PAUSE,
        LOADING,
        END
    }
}
