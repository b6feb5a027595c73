// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which is not served. There is no video
// encoder here: transcode writes the source's bytes unchanged to the target path on a worker thread and reports
// progress and the result to the listener.
package com.qiniu.pili.droid.shortvideo;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PLShortVideoTranscoder {

    public static final int ERROR_IO = -1;

    private final String sourcePath;
    private final String targetPath;

    public PLShortVideoTranscoder(Context context, String sourcePath, String targetPath) {
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    public boolean transcode(int width, int height, int bitrate, boolean reverse, PLVideoSaveListener listener) {
        new Thread(() -> {
            try {
                File target = new File(targetPath);
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                Files.copy(new File(sourcePath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onProgressUpdate(1f);
                listener.onSaveVideoSuccess(targetPath);
            } catch (IOException e) {
                listener.onSaveVideoFailed(ERROR_IO);
            }
        }).start();
        return true;
    }
}
