// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo), which is not served: the camera recorder.
// There is no camera or encoder here: the settings are kept, and a section can't begin (beginSection answers false,
// as the SDK does when the recorder is not ready).
package com.qiniu.pili.droid.shortvideo;

public class PLShortVideoRecorder {

    private String builtinFilter;
    private boolean flashEnabled;
    private boolean frontCamera = true;
    private float zoom = 1f;
    private boolean recording;

    public void setBuiltinFilter(String name) {
        builtinFilter = name;
    }

    public boolean beginSection() {
        return false;
    }

    public boolean endSection() {
        if (!recording) {
            return false;
        }
        recording = false;
        return true;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean setFlashEnabled(boolean enabled) {
        flashEnabled = enabled && !frontCamera;
        return flashEnabled == enabled;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}
