/*
 * Drives the scan loop between the main thread and a private decode thread. The constructor sets
 * the reader's hints, starts the thread and the camera preview, and asks for the first frame. Each
 * frame is decoded on the decode thread, and the outcome comes back to this main-thread handler.
 * The handler hands a read code to the activity, or asks for another frame after a failure. The
 * running flag, cleared by quit, stops both handlers from acting on later messages.
 */
package com.obdetix.jiazhangbiji.view.zxing;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.CaptureActivity;
import com.obdetix.jiazhangbiji.view.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs on the main thread for the scanner: starts the preview, asks the camera for a frame,
 * decodes it on its own thread and tells the scanner about a read code (decode_succeeded), or asks
 * for the next frame (decode_failed). restart_preview starts over.
 */
public final class DecodeHandler extends Handler {

    private final CaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final HandlerThread decodeThread = new HandlerThread("decode");
    private final Handler decoder;
    /**
     * Checked by both handlers before acting; once false, no frame is decoded and no result is
     * delivered.
     */
    private boolean running = true;

    public DecodeHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                         Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        // Bound to the main looper, so results and activity calls run on the UI thread whichever
        // thread builds this handler.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        // The given hints are copied into a fresh map, so the entries added below never change the
        // caller's map.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        // Without given formats, book barcodes (EAN/UPC) and QR codes are read.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
                    BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.QR_CODE);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        // Frames are landscape while the phone is held upright: trying harder also reads 1D codes
        // turned by 90 degrees.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Hints are set once here; decodeWithState reuses them for every frame.
        multiFormatReader.setHints(hints);
        decodeThread.start();
        decoder = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Only decode messages are handled; a frame that arrives after quit is dropped
                // unread.
                if (running && message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                }
            }
        };
        // The preview must be running before the first request, because requestPreviewFrame does
        // nothing while the preview is stopped.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            Bitmap barcode = null;
            // A success message from decode always carries a thumbnail, but a missing one is
            // passed on as null.
            if (message.getData() != null && message.getData().getParcelable("barcode_bitmap") != null) {
                barcode = message.getData().getParcelable("barcode_bitmap");
            }
            activity.handleDecode((Result) message.obj, barcode, 1.0f);
        } else if (message.what == R.id.decode_failed) {
            // A failed frame at once asks for the next, so decoding runs frame after frame until a
            // code is read or quit is called.
            cameraManager.requestPreviewFrame(decoder, R.id.decode);
        }
    }

    /**
     * Requests one frame and redraws the viewfinder; used both at start and for restart_preview.
     */
    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(decoder, R.id.decode);
        activity.drawViewfinder();
    }

    /**
     * On the decode thread: reads the framing rectangle of one frame.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        // Null while the framing rectangle is unknown; the frame then counts as failed and the
        // next one is requested.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        if (source != null) {
            try {
                rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // no code in this frame
            } finally {
                // Resetting after every attempt, found or not, keeps state from one frame out of
                // the next.
                multiFormatReader.reset();
            }
        }
        if (rawResult != null) {
            Message message = Message.obtain(this, R.id.decode_succeeded, rawResult);
            // source is non-null here, since a result exists only when the source was built. The
            // thumbnail is the cropped framing area as ARGB pixels, with its width as the row
            // stride.
            int[] pixels = source.renderThumbnail();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            message.getData().putParcelable("barcode_bitmap", bitmap);
            message.sendToTarget();
        } else {
            Message.obtain(this, R.id.decode_failed).sendToTarget();
        }
    }

    /**
     * Stops decoding and the preview; messages still queued are dropped.
     */
    public void quit() {
        // Cleared first, so a result posted by a decode already in progress is ignored by
        // handleMessage.
        running = false;
        cameraManager.stopPreview();
        // Ends the decode thread's looper; frame messages still pending there are not processed.
        decodeThread.quit();
        // Messages already queued on the main thread are removed too; the running check covers any
        // posted after this point.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.restart_preview);
    }
}
