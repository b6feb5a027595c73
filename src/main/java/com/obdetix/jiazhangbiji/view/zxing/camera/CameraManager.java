/*
 * Owns the Camera instance and the values derived from it. openDriver opens the default camera if
 * needed, binds it to the surface, turns the display by 90 degrees and picks a preview size and
 * focus mode. startPreview and stopPreview track whether frames flow, and requestPreviewFrame
 * forwards one frame per call to a handler. The framing rectangle is computed lazily from the
 * screen size recorded in openDriver, then mapped into preview coordinates to crop frames for
 * decoding. closeDriver releases the camera and clears both cached rectangles.
 */
package com.obdetix.jiazhangbiji.view.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera in portrait, runs its preview into the scanner's surface and hands single
 * preview frames to the decoder. The framing rectangle is a centred square of 5/8 of the screen
 * width; only that part of a frame is decoded.
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    /**
     * Set in openDriver and null until then, which keeps both framing rectangles null.
     */
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    /**
     * Prevents starting or stopping the preview twice, and gates frame requests.
     */
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        // An already open camera is reused; only the surface and parameters are set again.
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // Only the displayed preview is turned for portrait; frame data stays in the camera's
        // orientation, which is why the framing rectangle is mapped with x and y swapped.
        theCamera.setDisplayOrientation(90);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        Camera.Parameters parameters = theCamera.getParameters();
        // Needs screenResolution, set just above.
        cameraResolution = bestPreviewSize(parameters);
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        theCamera.setParameters(parameters);
    }

    /**
     * The supported size closest to the screen's, the camera's landscape sides matched to the
     * screen's portrait ones.
     */
    private Point bestPreviewSize(Camera.Parameters parameters) {
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            long bestDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                // With a 1080x1920 screen, a 1920x1080 size scores 0 while 1280x720 scores 640 +
                // 360 = 1000, so 1920x1080 wins; on a tie the earlier size stays.
                long diff = Math.abs(size.width - screenResolution.y) + Math.abs(size.height - screenResolution.x);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        return new Point(best.width, best.height);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            // Cleared so the next openDriver recomputes them from fresh screen and preview sizes.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean newSetting) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // A mode the camera does not list is never set, and the call changes nothing.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * The next preview frame is sent to handler as message what, with width and height as arg1
     * and arg2 and the YUV bytes as obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One-shot, so each call delivers at most one frame and the decode loop must ask again
            // after every frame.
            camera.setOneShotPreviewCallback((data, theCamera) -> {
                if (cameraResolution != null && handler != null) {
                    // Width and height come from the preview size chosen in openDriver.
                    handler.obtainMessage(what, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                }
            });
        }
    }

    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (screenResolution == null) {
                return null;
            }
            // For a 1080x1920 screen, side is 675, left (1080-675)/2 = 202 and top (1920-675)/3 =
            // 415, giving Rect(202, 415, 877, 1090): horizontally centred, a third of the way
            // down.
            int side = screenResolution.x * 5 / 8;
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing rectangle in preview-frame coordinates: the preview is landscape and the screen
     * portrait, so x and y swap.
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            if (rect == null || cameraResolution == null) {
                return null;
            }
            // With that screen and a 1920x1080 preview, screen top and bottom 415 and 1090 become
            // preview left and right. Screen right and left become preview top and bottom:
            // 1080-877 = 203 and 1080-202 = 878. The result is Rect(415, 203, 1090, 878).
            framingRectInPreview = new Rect(
                    rect.top * cameraResolution.x / screenResolution.y,
                    (screenResolution.x - rect.right) * cameraResolution.y / screenResolution.x,
                    rect.bottom * cameraResolution.x / screenResolution.y,
                    (screenResolution.x - rect.left) * cameraResolution.y / screenResolution.x);
        }
        return framingRectInPreview;
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // Crops the luminance source to that rectangle without mirroring; data must be a full
        // width-by-height frame in the preview's YUV layout.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
