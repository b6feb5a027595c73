/*
 * Turns the composition's images into planar YUV 4:2:0 byte buffers for export. open builds an
 * offscreen Renderer over the items. Each readFrame has that renderer draw one 1-based frame into
 * its bitmap, then converts the bitmap's pixels. close releases the renderer, and both readFrame
 * and close need open to have run first.
 */
package app.compose.core;

import android.graphics.Bitmap;

import com.qiniu.pili.droid.shortvideo.PLComposeItem;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Reads the composition's images as planar YUV 4:2:0 pictures for export: the Y plane, then U,
 * then V (BT.601), width x height x 3 / 2 bytes in all.
 */
public class FrameReader {

    private Renderer renderer;

    public void open(List<PLComposeItem> items, boolean offscreen) {
        renderer = new Renderer();
        renderer.init(items, offscreen);
    }

    public ByteBuffer readFrame(int frameIndex, int width, int height) {
        // The size is set before drawing, so the offscreen bitmap that getPixels reads has exactly
        // width x height pixels.
        renderer.setEncodingSize(width, height);
        renderer.drawFrame(frameIndex, 0);
        Bitmap bitmap = renderer.getFrameBitmap();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        int lumaSize = width * height;
        byte[] yuv = new byte[lumaSize * 3 / 2];
        int uIndex = lumaSize;
        int vIndex = lumaSize + lumaSize / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // This is fixed-point BT.601 with luma in 16..235. White gives (220*255+128)>>8 =
                // 219, plus 16 = 235.
                yuv[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma is taken from the top-left pixel of each 2x2 block, not averaged. A 4x2
                // picture writes U at bytes 8..9 and V at 10..11, 12 bytes in all.
                if ((y & 1) == 0 && (x & 1) == 0) {
                    yuv[uIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return ByteBuffer.wrap(yuv);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public void close() {
        renderer.release();
    }
}
