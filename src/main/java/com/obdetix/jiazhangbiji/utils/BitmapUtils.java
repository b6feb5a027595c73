package com.obdetix.jiazhangbiji.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Watermarks drawn into the bottom-right corner of a picture. Each call returns a new mutable
 * copy and leaves the source bitmap as it was. Paddings are in dp, text sizes in sp.
 */
public class BitmapUtils {

    public static Bitmap addWatermark(Context context, Bitmap src, Bitmap watermark, int paddingRight, int paddingBottom) {
        float density = context.getResources().getDisplayMetrics().density;
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float left = result.getWidth() - watermark.getWidth() - paddingRight * density;
        float top = result.getHeight() - watermark.getHeight() - paddingBottom * density;
        canvas.drawBitmap(watermark, left, top, null);
        return result;
    }

    /**
     * The text's baseline sits paddingBottom above the lower edge and its right end paddingRight
     * left of the right edge.
     */
    public static Bitmap addTextWatermark(Context context, Bitmap src, String text, int textSize, int color, int paddingRight, int paddingBottom) {
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize * scaledDensity);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float x = result.getWidth() - bounds.width() - paddingRight * density;
        float y = result.getHeight() - paddingBottom * density;
        canvas.drawText(text, x, y, paint);
        return result;
    }
}
