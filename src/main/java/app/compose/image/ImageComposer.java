/*
 * Builds one shared Composition, hands it to a previewer and a saver, and forwards each public
 * call to whichever part owns that concern. Items are added to or removed from the composition,
 * while playback, seeking, surfaces and encoding size go to the previewer and export goes to the
 * saver. The SDK environment is initialised with the context before anything else is created.
 */
package app.compose.image;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.qiniu.pili.droid.shortvideo.PLComposeItem;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEnv;
import com.qiniu.pili.droid.shortvideo.PLPreviewListener;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import app.compose.core.Composition;

public class ImageComposer {
    private Composition composition;
    private ImageComposerPreviewer previewer;
    private ImageComposerSaver saver;

    public ImageComposer(Context context) {
        PLShortVideoEnv.init(context);
        /* composition */
        composition = new Composition();
        /* previewer */
        previewer = new ImageComposerPreviewer();
        // Both parts get the same Composition instance, so items added later are seen by both
        // preview and save.
        previewer.setComposition(composition);
        /* saver */
        saver = new ImageComposerSaver();
        saver.setComposition(composition);
    }

    public void cancelSave() {
        saver.cancelSave();
    }

    public void setEncodingSize(int width, int height) {
        previewer.setEncodingSize(width, height);
    }

    public void seekTo(long timeMS) {
        previewer.seekTo(timeMS);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        previewer.setSurfaceTexture(surfaceTexture);
    }

    public void setSurface(Surface surface, boolean releaseSurface) {
        previewer.setSurface(surface, releaseSurface);
    }

    public void addItem(PLComposeItem item) {
        composition.addItem(item);
    }

    public void setPreviewListener(PLPreviewListener previewListener) {
        previewer.setPreviewListener(previewListener);
    }

    public void saveVideo(String outputFolder, PLVideoEncodeSetting setting, PLVideoSaveListener listener) {
        // Preview is stopped and rewound before export, because the saver changes the encoding
        // size of the same shared composition.
        previewer.reset();
        saver.startSave(outputFolder, setting, listener);
    }

    public void setLooping(boolean loop) {
        previewer.setLooping(loop);
    }

    public long getDuration() {
        return composition.getDuration();
    }

    public void removeItem(PLComposeItem item) {
        composition.removeItem(item);
    }

    public void stopPreview() {
        previewer.requestStop();
    }

    /**
     * The preview thread and renderer are released first, then the saver's writer, and the
     * composition last because both of the others use it.
     */
    public void release() {
        previewer.release();
        saver.reset();
        composition.release();
    }

    public void startPreview() {
        previewer.requestStart();
    }

    public void replay() {
        previewer.restart();
    }

    public void reset() {
        previewer.reset();
    }
}
