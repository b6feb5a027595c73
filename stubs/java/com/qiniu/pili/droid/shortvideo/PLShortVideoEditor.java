// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which is not served: the video editor.
// There is no renderer or encoder here: the preview draws nothing, the built-in filter, the mixed-in music file and the
// two volumes are kept, and save writes the source video's bytes unchanged (filter and music not rendered into them) to
// the edit setting's destination on a worker thread, reporting progress and the result to the save listener.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PLShortVideoEditor {

    public static final int ERROR_IO = -1;

    private final GLSurfaceView preview;
    private PLVideoEditSetting setting;
    private PLVideoSaveListener saveListener;
    private String builtinFilter;
    private String audioMixFile;
    private float fgVolume = 1f;
    private float bgVolume = 1f;
    private boolean playing;

    public PLShortVideoEditor(GLSurfaceView preview) {
        this.preview = preview;
    }

    public void setVideoEditSetting(PLVideoEditSetting setting) {
        this.setting = setting;
    }

    public void setBuiltinFilter(String name) {
        builtinFilter = name;
    }

    public void setAudioMixFile(String path) {
        audioMixFile = path;
    }

    public void setAudioMixVolume(float fgVolume, float bgVolume) {
        this.fgVolume = fgVolume;
        this.bgVolume = bgVolume;
    }

    public void startPlayback() {
        playing = true;
    }

    public void pausePlayback() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        saveListener = listener;
    }

    public void save() {
        String source = setting.getSourceFilepath();
        String dest = setting.getDestFilepath();
        new Thread(() -> {
            try {
                File target = new File(dest);
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                Files.copy(new File(source).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                saveListener.onProgressUpdate(1f);
                saveListener.onSaveVideoSuccess(dest);
            } catch (IOException e) {
                saveListener.onSaveVideoFailed(ERROR_IO);
            }
        }).start();
    }
}
