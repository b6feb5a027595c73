/*
 * Drives preview playback on its own handler thread. Public calls post message codes, and the
 * handler runs start, frame ticks, single-frame draws and stop on that thread. A tick draws the
 * frame at the current position through the Renderer, reports progress, moves the position forward
 * one frame period and reschedules itself, then stops or loops at the end. setComposition must be
 * called before any call that touches the renderer or composition, because it creates the
 * renderer.
 */
package app.compose.image;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;

import com.qiniu.pili.droid.shortvideo.PLPreviewListener;

import app.compose.core.Composition;
import app.compose.core.Renderer;

public class ImageComposerPreviewer {
    private enum PreviewState {
        PREPARED,
        STARTED,
        STOPPED,
        RELEASED
    }

    private Handler handler;
    private Renderer renderer;
    private HandlerThread thread;
    private PreviewState state;
    private PLPreviewListener listener;
    private Composition composition;
    /**
     * Playback position in milliseconds. It is a double so that adding a fractional frame period
     * on every tick does not drift.
     */
    private double position;
    private int width;
    private int height;
    private boolean looping;

    public ImageComposerPreviewer() {
        state = PreviewState.PREPARED;
        thread = new HandlerThread("ImageComposerPreviewer", -10);
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Codes 0 and 5 do no work and only pass through the queue.
                switch (msg.what) {
                    case 0:
                        break;
                    case 1:
                        start();
                        break;
                    case 2:
                        renderTick();
                        break;
                    case 3:
                        renderCurrentFrame();
                        break;
                    case 4:
                        stop();
                        break;
                    case 5:
                        break;
                }
            }
        };
    }

    private void renderTick() {
        // Ticks reschedule themselves only while the state is STARTED, so any state change ends
        // the loop.
        if (state != PreviewState.STARTED) {
            return;
        }
        long tickTime = System.currentTimeMillis();
        int frameIndex = composition.getFrameIndex((long) position);
        if (frameIndex > 0) {
            if (listener != null) {
                listener.onProgress((float) position / composition.getDuration());
            }
            renderer.drawFrame(frameIndex, (long) position);
            long costTime = System.currentTimeMillis() - tickTime;
            // The delay is one frame period minus the render time, floored at 0. For example, at
            // 25 fps with a 15 ms draw, the delay is 40 - 15 = 25 ms.
            long delayTime = (long) Math.max(1000.0 / composition.getFrameRate() - costTime, 0.0);
            position += (1000.0 / composition.getFrameRate());
            handler.sendEmptyMessageDelayed(2, delayTime);
        } else {
            // At the end, looping rewinds to 0 and reports completion on every cycle. Without
            // looping, the state becomes STOPPED, so start() can run again.
            if (looping) {
                position = 0;

                if (listener != null) {
                    listener.onCompleted();
                }

                handler.sendEmptyMessage(2);
            } else {
                state = PreviewState.STOPPED;
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        }
    }

    private void renderCurrentFrame() {
        int frameIndex = composition.getFrameIndex((long) position);
        if (frameIndex == 0) {
            return;
        }
        if (listener != null) {
            listener.onProgress((float) position / composition.getDuration());
        }
        renderer.drawFrame(frameIndex, (long) position);
    }

    private void start() {
        if (state != PreviewState.PREPARED && state != PreviewState.STOPPED) {
            return;
        }
        state = PreviewState.STARTED;
        composition.setEncodingSize(width, height);
        handler.sendEmptyMessage(2);
    }

    private void stop() {
        // stop always leaves the state as PREPARED and drops every pending message, including the
        // next scheduled tick.
        if (state != PreviewState.PREPARED) {
            state = PreviewState.PREPARED;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void setEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
        composition.setEncodingSize(width, height);
        renderer.setEncodingSize(this.width, this.height);
    }

    public void seekTo(long timeMS) {
        // Rounds the time down to a frame boundary. At 30 fps the period is 33.33 ms, so 110 ms
        // gives floor(3.3) = 3 frames, which is 100 ms.
        position = (long) (timeMS / (1000.0 / composition.getFrameRate())) * (1000.0 / composition.getFrameRate());
        handler.sendEmptyMessage(3);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        renderer.setSurfaceTexture(surfaceTexture);
    }

    public void setSurface(Surface surface, boolean releaseSurface) {
        renderer.setSurface(surface, releaseSurface);
    }

    public void setComposition(Composition composition) {
        this.composition = composition;
        this.renderer = new Renderer();
        this.renderer.init(this.composition.getSource(), false);
        handler.sendEmptyMessage(0);
    }

    public void setPreviewListener(PLPreviewListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean loop) {
        this.looping = loop;
    }

    public void requestStop() {
        handler.sendEmptyMessage(4);
    }

    public void release() {
        // reset queues a stop and a seek. quitSafely then lets the messages already due run before
        // the looper ends, and join waits for that, so the renderer is released only once the
        // thread has finished with it.
        reset();
        handler.sendEmptyMessage(5);
        thread.quitSafely();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        renderer.release();
    }

    public void requestStart() {
        handler.sendEmptyMessage(1);
    }

    /**
     * The frame draw queued by the seek runs before the start message.
     */
    public void restart() {
        seekTo(0);
        handler.sendEmptyMessage(1);
    }

    public void reset() {
        handler.sendEmptyMessage(4);
        seekTo(0);
    }
}
