// Stand-in for the Tencent Cloud Infinite SDK (com.tencent.qcloud.infinite), which is not served.
package com.tencent.qcloud.infinite.transform;

import com.tencent.qcloud.infinite.enumm.CIGravity;

/** Text laid over the image, as a Cloud Infinite "watermark/2" operation. */
public class WatermarkTextTransform {

    private final String text;
    private final CIGravity gravity;
    private final int fontSize;
    private final String fill;
    private final int distanceX;
    private final int distanceY;

    /**
     * The settings are only stored: nothing here turns them into operation text, and
     * CITransformation takes no text watermark. So, unlike the real SDK, a text watermark never
     * reaches an image address.
     */
    private WatermarkTextTransform(Builder builder) {
        this.text = builder.text;
        this.gravity = builder.gravity;
        this.fontSize = builder.fontSize;
        this.fill = builder.fill;
        this.distanceX = builder.distanceX;
        this.distanceY = builder.distanceY;
    }

    public static class Builder {
        private final String text;
        private CIGravity gravity;
        private int fontSize;
        private String fill;
        private int distanceX;
        private int distanceY;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setGravity(CIGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setFontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setFill(String fill) {
            this.fill = fill;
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

        public WatermarkTextTransform builder() {
            return new WatermarkTextTransform(this);
        }
    }
}
