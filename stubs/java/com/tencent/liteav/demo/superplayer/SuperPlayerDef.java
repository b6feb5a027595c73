// Stand-in for the LiteAV super player UI's com.tencent.liteav.demo.superplayer.SuperPlayerDef
// (library not served): the player's display modes and playback states.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {

    public enum PlayerMode {
        WINDOW, FULLSCREEN, FLOAT
    }

    public enum PlayerState {
        PLAYING, PAUSE, LOADING, END
    }
}
