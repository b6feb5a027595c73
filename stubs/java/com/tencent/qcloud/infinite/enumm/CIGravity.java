// Stand-in for the Tencent Cloud Infinite SDK (com.tencent.qcloud.infinite), which is not served.
package com.tencent.qcloud.infinite.enumm;

/** Where a watermark sits on the picture. */
public enum CIGravity {
    SOUTHEAST("southeast");

    private final String value;

    CIGravity(String value) {
        this.value = value;
    }

    public String getGravity() {
        return value;
    }
}
