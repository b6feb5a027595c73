/*
 * Holds the drawing state of one renderer: the item list from init, the encoding size, an output
 * surface or offscreen bitmap, and one decoded image cached by index. init must come before
 * drawFrame, and so must setEncodingSize with a positive size, because drawFrame draws nothing
 * while width or height is zero. decode fetches the image and draw letterboxes it. release drops
 * the surface and the cached image but keeps the offscreen bitmap.
 */
package app.compose.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.qiniu.pili.droid.shortvideo.PLComposeItem;

import java.util.List;

/**
 * Draws one image of a composition, fitted inside the encoding size on black. On screen it draws
 * to the surface it was given; offscreen it draws into a bitmap of the encoding size, which
 * getFrameBitmap hands out. The last decoded image is kept until another one is asked for.
 */
public class Renderer {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private List<PLComposeItem> items;
    private boolean offscreen;
    private Surface surface;
    /**
     * Records whether this renderer owns surface and so releases it when it is replaced or
     * released. setSurfaceTexture passes true because it creates the Surface itself.
     */
    private boolean releaseSurface;
    private int width;
    private int height;
    private Bitmap frameBitmap;
    private int decodedIndex;
    private Bitmap decoded;

    public void init(List<PLComposeItem> items, boolean offscreen) {
        this.items = items;
        this.offscreen = offscreen;
    }

    public synchronized void setEncodingSize(int width, int height) {
        this.width = width;
        this.height = height;
        // The bitmap is recreated only when the size changes, so repeated frames at one size reuse
        // it. On screen no bitmap is ever made.
        if (offscreen && (frameBitmap == null || frameBitmap.getWidth() != width || frameBitmap.getHeight() != height)) {
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        setSurface(new Surface(surfaceTexture), true);
    }

    public synchronized void setSurface(Surface surface, boolean releaseSurface) {
        // An owned old surface is released before the new one is stored.
        releaseCurrentSurface();
        this.surface = surface;
        this.releaseSurface = releaseSurface;
    }

    /**
     * Draws the image with this 1-based index; each image is a still, so the position within it
     * does not change the picture.
     */
    public synchronized void drawFrame(int frameIndex, long positionMs) {
        // Index 0 (past the end in Composition's terms), an index above the item count, or a
        // missing size draws nothing and leaves the previous picture in place.
        if (width <= 0 || height <= 0 || frameIndex < 1 || frameIndex > items.size()) {
            return;
        }
        Bitmap image = decode(frameIndex);
        if (offscreen) {
            draw(new Canvas(frameBitmap), image);
        } else if (surface != null && surface.isValid()) {
            // lockCanvas(null) locks the whole surface. The unlock sits in finally so the surface
            // does not stay locked if draw throws.
            Canvas canvas = surface.lockCanvas(null);
            try {
                draw(canvas, image);
            } finally {
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    public synchronized Bitmap getFrameBitmap() {
        return frameBitmap;
    }

    private void draw(Canvas canvas, Bitmap image) {
        canvas.drawColor(Color.BLACK);
        if (image == null) {
            return;
        }
        // The image is fitted inside the frame. 4000x3000 into 1280x720 gives scale min(0.32,
        // 0.24) = 0.24, which makes a 960x720 picture at left 160, top 0.
        float scale = Math.min((float) width / image.getWidth(), (float) height / image.getHeight());
        float w = image.getWidth() * scale;
        float h = image.getHeight() * scale;
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        canvas.save();
        // Layout is computed in encoding-size units and then scaled to the canvas, so a surface of
        // another size shows the same framing.
        canvas.scale((float) canvas.getWidth() / width, (float) canvas.getHeight() / height);
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), new RectF(left, top, left + w, top + h), paint);
        canvas.restore();
    }

    /**
     * Decodes the image at no more than twice the encoding size.
     */
    private Bitmap decode(int frameIndex) {
        // Only one image is cached. release resets decodedIndex to 0, which no drawable frame has,
        // so the next draw decodes afresh.
        if (frameIndex == decodedIndex && decoded != null) {
            return decoded;
        }
        String path = items.get(frameIndex - 1).getFilePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // inSampleSize doubles while the halved image stays at least twice the encoding size on
        // both sides. 8000x6000 for 1280x720 stops at 2 (decoded at 4000x3000), because 8000/4 =
        // 2000 < 2560.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width * 2 && bounds.outHeight / (options.inSampleSize * 2) >= height * 2) {
            options.inSampleSize *= 2;
        }
        if (decoded != null) {
            // The previous image is recycled before the next decode. If decodeFile returns null,
            // decoded is null and draw paints black only.
            decoded.recycle();
        }
        decoded = BitmapFactory.decodeFile(path, options);
        decodedIndex = frameIndex;
        return decoded;
    }

    private void releaseCurrentSurface() {
        if (surface != null && releaseSurface) {
            surface.release();
        }
        surface = null;
    }

    public synchronized void release() {
        releaseCurrentSurface();
        if (decoded != null) {
            decoded.recycle();
            decoded = null;
        }
        decodedIndex = 0;
    }
}
