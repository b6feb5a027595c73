/*
 * Glide transformation that rounds bitmap corners. The constructor turns the radius from dp into
 * pixels, and transform leaves the rounding to Glide's TransformationUtils. equals, hashCode and
 * updateDiskCacheKey each depend only on that pixel radius, so Glide treats equal radii as the
 * same transformation in its memory and disk caches.
 */
package com.obdetix.jiazhangbiji.view.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the corners of the loaded picture by radius dp.
 */
public class RoundTransformation extends BitmapTransformation {

    private static final String ID = "com.obdetix.jiazhangbiji.view.transform.RoundTransformation";
    private final int radiusPx;
    private final byte[] idBytes;

    /**
     * The cache key is encoded here, hence the declared UnsupportedEncodingException.
     */
    public RoundTransformation(Context context, int radius) throws UnsupportedEncodingException {
        // Example: radius 8 on a screen with density 2.75 gives 22 px.
        this.radiusPx = Math.round(radius * context.getResources().getDisplayMetrics().density);
        // Encoded once here; updateDiskCacheKey writes these bytes for every request.
        this.idBytes = (ID + radiusPx).getBytes("UTF-8");
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        // Must agree with hashCode and the disk key, which use the same pixel radius.
        return o instanceof RoundTransformation && ((RoundTransformation) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }
}
