// Stand-in for Qiniu's media library (com.qiniu.droid.media.foundation), which is not served: writes a video file.
// There is no encoder here: the one video stream's frames are written as raw planar YUV 4:2:0, plane after plane.
package com.qiniu.droid.media.foundation;

import android.util.Pair;

import com.qiniu.droid.media.Frame;
import com.qiniu.droid.media.StreamInfo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class SinkWriter {

    private final OutputStream out;
    private int streams;
    private boolean started;

    private SinkWriter(OutputStream out) {
        this.out = out;
    }

    /**
     * Null when the file can't be opened.
     */
    public static SinkWriter create(String path, boolean append) {
        try {
            return new SinkWriter(new FileOutputStream(path, append));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Result code (0 for success) and the new stream's id.
     */
    public Pair<Integer, Long> addStream(StreamInfo streamInfo, int gopSize) {
        if (started || streamInfo.getCodecInfo() == null) {
            return new Pair<>(-1, -1L);
        }
        return new Pair<>(0, (long) streams++);
    }

    public int start() {
        if (streams == 0) {
            return -1;
        }
        started = true;
        return 0;
    }

    public int writeFrame(Frame frame) {
        if (!started) {
            return -1;
        }
        try {
            for (ByteBuffer plane : frame.getData()) {
                ByteBuffer copy = plane.duplicate();
                copy.rewind();
                byte[] bytes = new byte[copy.remaining()];
                copy.get(bytes);
                out.write(bytes);
            }
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public int finish() {
        try {
            out.flush();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public void close() {
        try {
            out.close();
        } catch (IOException ignored) {
        }
    }
}
