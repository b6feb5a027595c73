// Stand-in for the Tencent Cloud Infinite SDK (com.tencent.qcloud.infinite), which is not served.
package com.tencent.qcloud.infinite.transform;

import android.util.Base64;

import com.tencent.qcloud.infinite.enumm.CIGravity;

import java.nio.charset.StandardCharsets;

/** A picture laid over the image, as a Cloud Infinite "watermark/1" operation. */
public class WatermarkImageTransform {

    private final String imageUrl;
    private final CIGravity gravity;
    private final int blogo;
    private final int distanceX;
    private final int distanceY;

    private WatermarkImageTransform(Builder builder) {
        this.imageUrl = builder.imageUrl;
        this.gravity = builder.gravity;
        this.blogo = builder.blogo;
        this.distanceX = builder.distanceX;
        this.distanceY = builder.distanceY;
    }

    /** The operation text; the watermark picture's address goes URL-safe Base64 encoded. */
    public String getTransformString() {
        StringBuilder op = new StringBuilder("watermark/1/image/")
                .append(Base64.encodeToString(imageUrl.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP));
        if (gravity != null) {
            op.append("/gravity/").append(gravity.getGravity());
        }
        op.append("/dx/").append(distanceX).append("/dy/").append(distanceY);
        if (blogo != 0) {
            op.append("/blogo/").append(blogo);
        }
        return op.toString();
    }

    public static class Builder {
        private final String imageUrl;
        private CIGravity gravity;
        private int blogo;
        private int distanceX;
        private int distanceY;

        public Builder(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public Builder setGravity(CIGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setBlogo(int blogo) {
            this.blogo = blogo;
            return this;
        }

        public Builder setDistanceX(int distanceX) {
            this.distanceX = distanceX;
            return this;
        }

        public Builder setDistanceY(int distanceY) {
            this.distanceY = distanceY;
            return this;
        }

        public WatermarkImageTransform builder() {
            return new WatermarkImageTransform(this);
        }
    }
}
