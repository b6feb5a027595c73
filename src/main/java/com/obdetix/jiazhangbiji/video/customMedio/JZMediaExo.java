/*
 * prepare tears down any earlier player, starts a new handler thread and builds, configures and
 * prepares a MediaPlayer on it. start, pause, seekTo, setVolume and release queue their work on
 * that thread, and each listener callback is re-posted through handler to the Jzvd. handler is
 * made in prepare, so it belongs to the looper of the thread that calls prepare. The picture goes
 * to the inherited SAVED_SURFACE, which onSurfaceTextureAvailable fills before calling prepare and
 * release clears.
 */
package com.obdetix.jiazhangbiji.video.customMedio;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

/**
 * Media interface of the tiktok player (JzvdStdTikTok). Plays the data source's current URL with the
 * platform MediaPlayer on its own handler thread and reports back to the Jzvd on the main thread.
 * The source's looping flag is honoured.
 */
public class JZMediaExo extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Created on the media thread inside prepare and set to null by release; the getters return 0
     * or false while it is null.
     */
    private MediaPlayer mediaPlayer;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        // Queues disposal of any player left from an earlier prepare before the new fields replace
        // it.
        release();
        mMediaHandlerThread = new HandlerThread("JZMediaExo");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        handler = new Handler();
        mMediaHandler.post(() -> {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Looping is read from the data source only here, so a later change to the flag
                // waits for the next prepare.
                mediaPlayer.setLooping(jzvd.jzDataSource.looping);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                mediaPlayer.setDataSource(jzvd.jzDataSource.getCurrentUrl().toString());
                // Asynchronous: onPrepared arrives later through the listener, and playback can
                // only start once it has.
                mediaPlayer.prepareAsync();
                if (SAVED_SURFACE != null) {
                    mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A setup failure, such as a bad URL, reaches the Jzvd on handler as
                // MEDIA_ERROR_UNKNOWN with extra 0.
                handler.post(() -> jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
            }
        });
    }

    @Override
    public void start() {
        mMediaHandler.post(() -> mediaPlayer.start());
    }

    @Override
    public void pause() {
        mMediaHandler.post(() -> mediaPlayer.pause());
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        mMediaHandler.post(() -> {
            try {
                // The millisecond position is narrowed to the int MediaPlayer takes; an
                // IllegalStateException from seeking in a state that forbids it is only logged.
                mediaPlayer.seekTo((int) time);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void release() {
        if (mMediaHandler != null && mMediaHandlerThread != null && mediaPlayer != null) {
            // Copied to locals because the posted task runs later, after mediaPlayer is nulled
            // below and possibly after a new prepare has replaced both fields.
            final HandlerThread thread = mMediaHandlerThread;
            final MediaPlayer player = mediaPlayer;
            SAVED_SURFACE = null;
            mMediaHandler.post(() -> {
                player.setSurface(null);
                player.release();
                // quit() ends the looper and drops anything still queued behind this task.
                thread.quit();
            });
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Before the first prepare there is no handler to post to, so the call is dropped.
        if (mMediaHandler == null) {
            return;
        }
        mMediaHandler.post(() -> {
            // Checked again on the media thread, as the player may be released or not yet created
            // when this runs.
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(leftVolume, rightVolume);
            }
        });
    }

    @Override
    public void setSpeed(float speed) {
        mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        handler.post(() -> jzvd.onPrepared());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.post(() -> jzvd.onAutoCompletion());
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        handler.post(() -> jzvd.setBufferProgress(percent));
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        handler.post(() -> jzvd.onSeekComplete());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onError(what, extra));
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        handler.post(() -> jzvd.onInfo(what, extra));
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        handler.post(() -> jzvd.onVideoSizeChanged(width, height));
    }

    /**
     * The first surface texture is kept and handed to the player; later ones are replaced by it so the
     * picture survives the texture view being re-attached.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the TextureView from releasing the SurfaceTexture, so
        // SAVED_SURFACE stays usable when the view is attached again.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
