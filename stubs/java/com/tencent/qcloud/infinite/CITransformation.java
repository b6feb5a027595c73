// Stand-in for the Tencent Cloud Infinite SDK (com.tencent.qcloud.infinite), which is not served.
package com.tencent.qcloud.infinite;

import android.text.TextUtils;

import com.tencent.qcloud.infinite.transform.WatermarkImageTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Image processing operations, in the order they are added; CloudInfinite puts them into the
 * image address as a Cloud Infinite pipeline ("op1|op2").
 */
public class CITransformation {

    private final List<String> operations = new ArrayList<>();

    /** Gaussian blur with the given radius and sigma. */
    public CITransformation blur(int radius, int sigma) {
        operations.add("imageMogr2/blur/" + radius + "x" + sigma);
        return this;
    }

    /** Scales to the width in pixels, keeping the aspect ratio. */
    public CITransformation thumbnailByWidth(int width) {
        operations.add("imageMogr2/thumbnail/" + width + "x");
        return this;
    }

    /** Scales to the height in pixels, keeping the aspect ratio. */
    public CITransformation thumbnailByHeight(int height) {
        operations.add("imageMogr2/thumbnail/x" + height);
        return this;
    }

    public CITransformation watermarkImage(WatermarkImageTransform watermark) {
        operations.add(watermark.getTransformString());
        return this;
    }

    String toQuery() {
        return TextUtils.join("|", operations);
    }
}
