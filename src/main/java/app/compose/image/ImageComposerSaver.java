/*
 * Exports the composition to a video file on a background thread. startSave checks the listener,
 * the feature authorization and the state, sets the composition's encoding size, opens a
 * SinkWriter with one video stream and starts the export thread. That thread reads the frame at
 * each position as a three-plane buffer, copies it into a Frame and writes it until no frames
 * remain, then finishes the file and reports success. The writer field also acts as the stop
 * signal: when it is nulled under the object lock, the loop ends.
 */
package app.compose.image;

import android.util.Log;
import android.util.Pair;

import com.qiniu.droid.media.Frame;
import com.qiniu.droid.media.Rational;
import com.qiniu.droid.media.StreamInfo;
import com.qiniu.droid.media.foundation.SinkWriter;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.core.Feature;
import com.qiniu.pili.droid.shortvideo.core.FeatureAuthorizer;

import app.compose.core.Composition;
import app.compose.core.FrameReader;

import java.nio.ByteBuffer;

public class ImageComposerSaver {
    private enum SaveState {
        NONE,
        EXPORTING
    }

    private Composition composition;
    private SaveState state = SaveState.NONE;
    private SinkWriter writer;
    private int streamId;

    private String outputPath;
    private PLVideoEncodeSetting setting;
    private PLVideoSaveListener listener;
    /**
     * Export position in milliseconds. It is multiplied by 1000 to give timestamps in the stream's
     * 1/1000000 time base.
     */
    private double position;

    private void writeFrame(ByteBuffer buffer, long pts) {

        // A null writer means the save was cancelled, aborted or already finished, so any late
        // frame is dropped.
        if (writer == null)
            return;

        // A null buffer marks the end: the file is finished and closed, and nulling the writer
        // ends the export loop.
        if (buffer == null) {
            writer.finish();
            writer.close();
            writer = null;
        } else {
            Frame frame = new Frame();
            frame.setPts(pts);
            frame.setFormat(0);
            frame.setWidth(setting.getVideoEncodingWidth());
            frame.setHeight(setting.getVideoEncodingHeight());
            // If the frame cannot be allocated, the save aborts and reports failure code 21.
            if (!frame.alloc()) {
                abortSave();
                return;
            }
            // The buffer holds three planes back to back: width*height bytes, then two planes of a
            // quarter that size. For 640x480, these span 0..307200, 307200..384000 and
            // 384000..460800. Each plane is copied by setting the source window with position and
            // limit.
            frame.getData()[0].position(0);
            frame.getData()[0].limit(frame.getWidth() * frame.getHeight());
            buffer.position(0);
            buffer.limit(frame.getWidth() * frame.getHeight());
            frame.getData()[0].put(buffer);
            frame.getData()[1].position(0);
            frame.getData()[1].limit((frame.getWidth() * frame.getHeight()) / 4);
            buffer.position((frame.getWidth() * frame.getHeight()));
            buffer.limit((frame.getWidth() * frame.getHeight()) / 4 * 5);
            frame.getData()[1].put(buffer);
            frame.getData()[2].position(0);
            frame.getData()[2].limit((frame.getWidth() * frame.getHeight()) / 4);
            buffer.position((frame.getWidth() * frame.getHeight()) / 4 * 5);
            buffer.limit((frame.getWidth() * frame.getHeight()) / 2 * 3);
            frame.getData()[2].put(buffer);
            writer.writeFrame(frame);
            frame.release();
        }
    }

    private void abortSave() {
        closeWriter();
        state = SaveState.NONE;
        listener.onSaveVideoFailed(21);
    }

    private void closeWriter() {
        if (writer != null) {
            writer.close();
            writer = null;
        }
    }

    private void exportFrames() {
        new Thread() {
            public void run() {
                FrameReader reader = new FrameReader();
                reader.open(composition.getSource(), true);
                boolean finished = false;
                while (true) {
                    // Each step holds the lock, so cancelSave or reset cannot close the writer in
                    // the middle of a write; their change is seen at the next check of the writer.
                    synchronized (ImageComposerSaver.this) {
                        if (writer == null) {
                            break;
                        }

                        int frameIndex = composition.getFrameIndex((long) position);
                        // A frame index of zero or less marks the end. Writing null finishes the
                        // file, and the next pass sees a null writer and exits.
                        if (frameIndex <= 0) {
                            writeFrame(null, (long)position * 1000);
                            finished = true;
                        } else {
                            if (listener != null) {
                                listener.onProgressUpdate((float) position / composition.getDuration());
                            }

                            ByteBuffer buffer = reader.readFrame(
                                    frameIndex,
                                    setting.getVideoEncodingWidth(),
                                    setting.getVideoEncodingHeight());
                            writeFrame(buffer, (long)position * 1000);
                            position += (1000.0 / composition.getFrameRate());
                        }
                    }
                }
                reader.close();
                // finished stays false when the loop ended through cancel, reset or abort, so
                // success is reported only for a full export.
                if (finished) {
                    state = SaveState.NONE;
                    listener.onSaveVideoSuccess(outputPath);
                }
            }
        }.start();
    }

    public void cancelSave() {
        // Takes the same lock as the export loop, so the writer is closed between frames. A
        // listener, if set, is told of the cancellation.
        synchronized (ImageComposerSaver.this) {
            closeWriter();
            state = SaveState.NONE;
            if (listener != null) {
                listener.onSaveVideoCanceled();
            }
        }
    }
    public void setComposition(Composition composition) {
        this.composition = composition;
    }

    public void startSave(String outputPath, PLVideoEncodeSetting setting, PLVideoSaveListener listener) {
        synchronized (ImageComposerSaver.this) {
            if (listener == null) {
                Log.e("ImageComposer", "ImageComposer can not save without listener");
                return;
            }

            // Saving is refused with code 8, before any state changes, unless the authorizer
            // grants the feature checked here.
            if (!FeatureAuthorizer.getInstance().isAuthorized(Feature.reverse_video)) {
                listener.onSaveVideoFailed(8);
                return;
            }

            if (state != SaveState.NONE) {
                return;
            }

            this.listener = listener;
            this.outputPath = outputPath;
            this.setting = setting;

            position = 0;

            state = SaveState.EXPORTING;
            // Switches the shared composition to the output size before any frame is read.
            composition.setEncodingSize(
                    this.setting.getVideoEncodingWidth(),
                    this.setting.getVideoEncodingHeight());

            com.qiniu.droid.media.CodecInfo videoCodec = new com.qiniu.droid.media.CodecInfo();
            videoCodec.setType(0);
            videoCodec.setCodecId(27);
            videoCodec.setWidth(this.setting.getVideoEncodingWidth());
            videoCodec.setHeight(this.setting.getVideoEncodingHeight());
            videoCodec.setBitrate(this.setting.getEncodingBitrate());

            com.qiniu.droid.media.StreamInfo streamInfo = new StreamInfo();
            streamInfo.setCodecInfo(videoCodec);
            streamInfo.setFrameRate(new Rational(this.setting.getVideoEncodingFps(), 1));
            streamInfo.setTimeBase(new Rational(1, 1000000));

            writer = SinkWriter.create(this.outputPath, false);
            if (writer == null) {
                abortSave();
                return;
            }

            // addStream returns a status and a stream index. A non-zero status, or any index other
            // than 0 for this single-stream file, aborts the save with code 21.
            Pair<Integer, Long> pair = writer.addStream(streamInfo, this.setting.getIFrameInterval());
            if (pair.first != 0) {
                abortSave();
                return;
            }

            streamId = (int) (long) pair.second;
            if (streamId != 0) {
                abortSave();
                return;
            }

            // A writer that fails to start is closed and reported with code 6 rather than the
            // abort code.
            if (writer.start() != 0) {
                closeWriter();
                state = SaveState.NONE;
                listener.onSaveVideoFailed(6);
                return;
            }

            exportFrames();
        }
    }

    public void reset() {
        synchronized (ImageComposerSaver.this) {
            closeWriter();
            state = SaveState.NONE;
        }
    }

}
