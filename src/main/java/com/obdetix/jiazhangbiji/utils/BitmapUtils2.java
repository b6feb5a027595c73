package com.obdetix.jiazhangbiji.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import java.io.ByteArrayOutputStream;

/**
 * Reading picture files and shrinking bitmaps.
 */
public class BitmapUtils2 {

    /**
     * Decodes the file at path; null when it is missing or not a picture.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Width and height in pixels, read from the file header without decoding the pixels; -1 for
     * both when the file cannot be read as a picture.
     */
    public static Pair<Integer, Integer> getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new Pair<>(options.outWidth, options.outHeight);
    }

    /**
     * Encodes as JPEG, lowering the quality in steps of 10 (not below 10) until the data is at
     * most maxSizeKb kilobytes, and decodes that data into a new bitmap. The source is left as it
     * was.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxSizeKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
