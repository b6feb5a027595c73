/*
 * Wraps the platform MediaPlayer with a simple play-state machine, a deferred start, a
 * once-per-second progress tick and audio-focus handling. setPath resets the player and prepares
 * the source asynchronously. A start() that arrives while preparing only sets autoPlay, and the
 * prepared listener then calls start() again to actually play. Every state change goes through
 * setState, which stores the state and notifies the play-state listener. The progress handler
 * reposts itself each UPDATE_TIME ms while a progress listener exists; pause, reset, release and
 * completion clear its queue, which ends the tick.
 */
package com.obdetix.jiazhangbiji.video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.obdetix.jiazhangbiji.utils.AppUtils;

import java.io.IOException;

public class MyMediaPlayer extends MediaPlayer {

    /**
     * Holds the source last accepted by setPath; reset() sets it back to "" so the same URL can be
     * loaded again afterwards.
     */
    private String path = "";

    public MyMediaPlayer() {
        // The stream type is set here, before any data source is given, because MediaPlayer
        // applies it only before prepare.
        setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Registers the listeners that turn prepare, buffering, completion and error callbacks
        // into state changes.
        initData();
    }

    // 播放状态
    public enum StateEnum {
        播放未开始, 播放准备中, 播放准备就绪, 正在播放, 暂停播放, 停止播放, 播放卡顿, 播放完成, 播放错误
    }

    /**
     * Stays 播放未开始 until setPath or start moves it on.
     */
    private StateEnum mStateEnum = StateEnum.播放未开始;

    /**
     * True while a start() is waiting for preparation to finish; the prepared listener reads it,
     * and setPath and pause clear it so a pending start is dropped.
     */
    private boolean autoPlay;

    public StateEnum getStateEnum() {
        return mStateEnum;
    }

    public void setPath(String path) {
        // Repeating the current path returns early, so a second call does not restart preparation;
        // a null path throws NullPointerException here.
        if (path.equals(this.path)) {
            return;
        }
        try {
            // Clearing autoPlay keeps a start requested for the previous source from firing when
            // the new one is prepared.
            autoPlay = false;
            reset();
            setDataSource(path);
            prepareAsync();
            setState(StateEnum.播放准备中);
            // Assigned last: reset() has already set path to "", so after an IOException the path
            // stays "" and a retry with the same URL is not skipped.
            this.path = path;
        } catch (IOException e) {
            e.printStackTrace();
            // Only IOException from setDataSource is caught; other exceptions from reset,
            // setDataSource or prepareAsync propagate to the caller.
            setState(StateEnum.播放错误);
        }
    }

    @Override
    public void start() {


        // Example: setPath(url) then start() right away leaves the state 播放准备中, so only autoPlay
        // is set; when preparation finishes the prepared listener calls start() again, and this
        // time super.start() runs.
        if (mStateEnum == StateEnum.播放准备中) {
            autoPlay = true;
        } else {
            super.start();
            setState(StateEnum.正在播放);
        }
        // Runs on both branches, so a deferred start requests focus and schedules the tick now and
        // again when the prepared listener calls start().
        requestAudioFocus();
        updateProgress();
    }

    @Override
    public void pause() {
        autoPlay = false;
        // Pending progress ticks are dropped before pausing so no further progress is reported.
        mProgressHandler.removeCallbacksAndMessages(null);
        // Only a playing player is paused and moves to 暂停播放; in any other state the state is kept,
        // but focus is still abandoned.
        if (isPlaying()) {
            super.pause();
            setState(StateEnum.暂停播放);
        }
        abandonAudioFocus();
    }

    @Override
    public void reset() {
        path = "";
        mProgressHandler.removeCallbacksAndMessages(null);
        super.reset();
    }

    @Override
    public void release() {
        mProgressHandler.removeCallbacksAndMessages(null);
        super.release();
    }

    @Override
    public void stop() {
        // A player that is not playing, such as one already paused, keeps its current state.
        if (isPlaying()) {
            super.stop();
            setState(StateEnum.停止播放);
        }
    }

    private void initData() {

        setOnPreparedListener(mp -> {
            // The duration is cached here as a float; the buffering and progress listeners scale
            // by it.
            setState(StateEnum.播放准备就绪);
            duration = getDuration();
            if (autoPlay) {
                start();
            }
        });

        setOnInfoListener((mp, what, extra) -> {

            // Buffering events switch between 播放卡顿 and 正在播放 unless the player is paused, so
            // buffering never overrides 暂停播放; returning true marks the info as handled.
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // 开始缓冲时
                    if (mStateEnum != StateEnum.暂停播放) {
                        setState(StateEnum.播放卡顿);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // 缓冲完成时
                    if (mStateEnum != StateEnum.暂停播放) {
                        setState(StateEnum.正在播放);
                    }
                    break;
                default:
                    break;
            }

            return true;
        });

        //监听缓冲进度
        setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnCacheProgressListener != null) {
                // Converts the buffered percentage to a time, e.g. duration 200000 ms at 40
                // percent gives 200000 / 100 * 40 = 80000 ms, computed in float.
                mOnCacheProgressListener.onCacheProgress((int) (duration / 100 * percent));
            }
        });

        setOnCompletionListener(MediaPlayer -> {
            mProgressHandler.removeCallbacksAndMessages(null);
            setState(StateEnum.播放完成);
            abandonAudioFocus();
        });
        setOnErrorListener((mp, what, extra) -> {
            setState(StateEnum.播放错误);
            // Returning false makes MediaPlayer call the completion listener next, so 播放错误 is
            // followed at once by 播放完成.
            return false;
        });

    }

    /**
     * The single place where mStateEnum changes; the listener is called synchronously from
     * whichever callback changed the state.
     */
    private void setState(StateEnum state) {
        mStateEnum = state;
        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.onState(state);
        }
    }

    /**
     * Milliseconds as a float so that the percentage math in the listeners is not integer
     * division.
     */
    private float duration;

    private static final long UPDATE_TIME = 1000;

    private static final int MSG_UPDATA_PROGRESS = 1001;

    /**
     * Built with Handler's no-argument constructor, so it runs on the looper of the thread that
     * constructs the player.
     */
    private ProgressHandler mProgressHandler = new ProgressHandler();

    /**
     * Schedules only while a progress listener is set; removing pending messages first keeps at
     * most one tick queued.
     */
    private void updateProgress() {
        if (mOnProgressListener != null) {
            mProgressHandler.removeCallbacksAndMessages(null);
            mProgressHandler.sendEmptyMessageDelayed(MSG_UPDATA_PROGRESS, UPDATE_TIME);
        }
    }

    @SuppressLint("HandlerLeak")
    private class ProgressHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            int currentPosition = MyMediaPlayer.this.getCurrentPosition();
            // Example: position 30000 ms of duration 120000 ms gives (30000 / 120000) * 100 = 25
            // percent.
            int progress = (int) ((currentPosition / duration) * 100);
            mOnProgressListener.onProgress(currentPosition, progress);
            // Reposting from the handler makes the tick repeat every UPDATE_TIME ms until its
            // messages are removed.
            updateProgress();
        }
    }

    private AudioManager mAudioMgr;

    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Pauses only when music is active and focus is lost permanently or transiently; other
            // focus changes are ignored, and regaining focus does not resume playback.
            boolean playing = mAudioMgr.isMusicActive();
            if (playing) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (isPlaying()) {
                            pause();
                        }
                        break;
                }
            }
        }
    };

    private void requestAudioFocus() {
        if (mAudioMgr == null) {
            // Fetched lazily from the application context the first time focus is requested.
            mAudioMgr = (AudioManager) AppUtils.getApplication().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mAudioMgr != null) {
            // Requests exclusive transient focus on the music stream; the result of the request is
            // not checked.
            mAudioMgr.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        }
    }

    private void abandonAudioFocus() {
        if (mAudioMgr != null) {
            mAudioMgr.abandonAudioFocus(mAudioFocusChangeListener);
        }
    }

    public OnCacheProgressListener mOnCacheProgressListener;

    public void setOnCacheProgress(OnCacheProgressListener onCacheProgressListener) {
        this.mOnCacheProgressListener = onCacheProgressListener;
    }

    public OnProgressListener mOnProgressListener;

    public void setOnProgress(OnProgressListener onProgressListener) {
        this.mOnProgressListener = onProgressListener;
    }

    public OnPlayStateListener mOnPlayStateListener;

    public void setOnPlayStateListener(OnPlayStateListener onPlayStateListener) {
        this.mOnPlayStateListener = onPlayStateListener;
    }

    public interface OnProgressListener {
        /**
         * time is the current position in milliseconds and progress is its percentage of the
         * duration.
         */
        void onProgress(int time, int progress);
    }


    public interface OnCacheProgressListener {
        void onCacheProgress(int time);
    }

    public interface OnPlayStateListener {
        void onState(StateEnum state);
    }
}
