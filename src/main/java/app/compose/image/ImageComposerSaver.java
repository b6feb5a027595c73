package app.compose.image;

import com.qiniu.droid.media.Frame;
import com.qiniu.droid.media.StreamInfo;
import com.qiniu.droid.media.foundation.SinkWriter;
import com.qiniu.droid.media.h_2;
import com.qiniu.droid.media.j_2;
import com.qiniu.droid.shortvideo.u.g_2;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.core.u;

import app.compose.core.Composition;
import app.compose.core.FrameReader;

import java.nio.ByteBuffer;

/**
 * Exports the composition to a file on a worker thread. Writer and position are shared under the
 * instance lock; a null writer tells the export loop to finish.
 */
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
    private double position;

    private void writeFrame(ByteBuffer buffer, long pts) {

        if (writer == null)
            return;

        // A null buffer ends the stream: the writer is finished, closed and cleared, which also
        // ends the export loop.
        if (buffer == null) {
            writer.j();
            writer.b();
            writer = null;
        } else {
            Frame frame = new Frame();
            frame.v(pts);
            frame.u(0);
            frame.y(setting.getVideoEncodingWidth());
            frame.r(setting.getVideoEncodingWidth());
            if (!frame.c()) {
                abortSave();
                return;
            }
            // Copies a three-plane 4:2:0 buffer. With A the product of the two frame sizes, the
            // planes start at 0, A and A*5/4 and end at A*3/2; for A = 307200 that is 307200,
            // 384000 and 460800.
            frame.f()[0].position(0);
            frame.f()[0].limit(frame.o() * frame.h());
            buffer.position(0);
            buffer.limit(frame.o() * frame.h());
            frame.f()[0].put(buffer);
            frame.f()[1].position(0);
            frame.f()[1].limit((frame.o() * frame.h()) / 4);
            buffer.position((frame.o() * frame.h()));
            buffer.limit((frame.o() * frame.h()) / 4 * 5);
            frame.f()[1].put(buffer);
            frame.f()[2].position(0);
            frame.f()[2].limit((frame.o() * frame.h()) / 4);
            buffer.position((frame.o() * frame.h()) / 4 * 5);
            buffer.limit((frame.o() * frame.h()) / 2 * 3);
            frame.f()[2].put(buffer);
            writer.l(frame);
            frame.b();
        }
    }

    /**
     * Clearing the writer here also stops the export loop on its next pass.
     */
    private void abortSave() {
        closeWriter();
        state = SaveState.NONE;
        listener.onSaveVideoFailed(21);
    }

    private void closeWriter() {
        if (writer != null) {
            writer.b();
            writer = null;
        }
    }

    private void exportFrames() {
        new Thread() {
            public void run() {
                FrameReader reader = new FrameReader();
                reader.open(composition.getSource(), true);
                while (true) {
                    // The lock is taken per frame, so cancelSave or reset can close the writer
                    // between frames.
                    synchronized (ImageComposerSaver.this) {
                        if (writer == null) {
                            break;
                        }

                        int frameIndex = composition.getFrameIndex((long) position);
                        if (frameIndex <= 0) {
                            // Position is in milliseconds and the stream's time base is 1/1000000,
                            // so 40 ms becomes a timestamp of 40000.
                            writeFrame(null, (long)position * 1000);
                        } else {
                            if (listener != null) {
                                listener.onProgressUpdate((float) position / composition.getDuration());
                            }

                            ByteBuffer buffer = reader.readFrame(
                                    frameIndex,
                                    setting.getVideoEncodingWidth(),
                                    setting.getVideoEncodingHeight());
                            writeFrame(buffer, (long)position * 1000);
                            // Position advances only after a frame has been written.
                            position += (1000.0 / composition.getFrameRate());
                        }
                    }
                }
                reader.close();
                state = SaveState.NONE;
                listener.onSaveVideoSuccess(outputPath);
            }
        }.start();
    }

    public void cancelSave() {
        synchronized (ImageComposerSaver.this) {
            closeWriter();
            state = SaveState.NONE;
            listener.onSaveVideoCanceled();
        }
    }
    public void setComposition(Composition composition) {
        this.composition = composition;
    }

    public void startSave(String outputPath, PLVideoEncodeSetting setting, PLVideoSaveListener listener) {
        synchronized (ImageComposerSaver.this) {
            // Every outcome is reported through the listener, so nothing starts without one.
            if (listener == null) {
                g_2.u.b("ImageComposer can not save without listener");
                return;
            }

            this.listener = listener;
            this.outputPath = outputPath;
            this.setting = setting;

            // This check runs before the state check, so its failure is reported even while an
            // export is running.
            if (!u.b().a(com.qiniu.pili.droid.shortvideo.core.b.reverse_video)) {
                this.listener.onSaveVideoFailed(8);
                return;
            }

            // Only one export at a time; a second call returns without any callback.
            if (state != SaveState.NONE) {
                return;
            }

            position = 0;

            state = SaveState.EXPORTING;
            composition.setEncodingSize(
                    this.setting.getVideoEncodingWidth(),
                    this.setting.getVideoEncodingHeight());

            com.qiniu.droid.media.CodecInfo videoCodec = new com.qiniu.droid.media.CodecInfo();
            videoCodec.s(0);
            videoCodec.p(27);
            videoCodec.w(this.setting.getVideoEncodingWidth());
            videoCodec.r(this.setting.getVideoEncodingHeight());
            videoCodec.n(this.setting.getEncodingBitrate());

            com.qiniu.droid.media.StreamInfo streamInfo = new StreamInfo();
            streamInfo.n(videoCodec);
            streamInfo.t(new com.qiniu.droid.media.e_2(this.setting.getVideoEncodingFps(), 1));
            streamInfo.v(new j_2(1, 1000000));

            writer = SinkWriter.c(this.outputPath, false);
            if (writer == null) {
                abortSave();
                return;
            }

            // A nonzero result and a stream id other than 0 both abort; the export writes a single
            // stream.
            h_2 pair = writer.e(streamInfo, this.setting.getIFrameInterval());
            if (pair.a != 0) {
                abortSave();
                return;
            }

            streamId = (int) pair.b;
            if (streamId != 0) {
                abortSave();
                return;
            }

            // This failure reports its own code instead of the one used by abortSave.
            if (writer.i() != 0) {
                closeWriter();
                state = SaveState.NONE;
                listener.onSaveVideoFailed(6);
                return;
            }

            // The worker blocks on this lock until startSave returns.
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
