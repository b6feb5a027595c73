/*
 * Draws the scan overlay from the camera manager's framing rectangle. Four shaded bands cover
 * everything outside it, and inside it shows either an orange outline or the thumbnail set by
 * drawResultBitmap, stretched over a darker shade. drawViewfinder drops and recycles the thumbnail
 * to return to the plain overlay.
 */
package com.obdetix.jiazhangbiji.view.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obdetix.jiazhangbiji.view.zxing.camera.CameraManager;

/**
 * Darkens the preview outside the framing rectangle, outlines it, and shows the read code's
 * frame in it once a result is found.
 */
public final class ViewfinderView extends View {

    /**
     * ARGB colours: the mask is black at alpha 0x60, the result shade a darker black at alpha
     * 0xB0.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int RESULT_COLOR = 0xB0000000;
    private static final int FRAME_COLOR = 0xFFFF7A45;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private Bitmap resultBitmap;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until a camera manager is set and has a framing rectangle, which needs
        // openDriver to have run.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(resultBitmap != null ? RESULT_COLOR : MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side and bottom bands start one pixel past frame.right and frame.bottom, leaving the
        // rectangle's edge pixels unshaded.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);
        if (resultBitmap != null) {
            // The thumbnail is drawn partly transparent at alpha 0xA0 and scaled to fill the
            // frame.
            paint.setAlpha(0xA0);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(FRAME_COLOR);
            canvas.drawRect(frame, paint);
        }
    }

    public void drawViewfinder() {
        // The old bitmap is recycled, so a bitmap passed to drawResultBitmap must not be used
        // elsewhere after the next drawViewfinder.
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

    /**
     * Shows the frame the code was read from; null shows the plain viewfinder.
     */
    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }
}
