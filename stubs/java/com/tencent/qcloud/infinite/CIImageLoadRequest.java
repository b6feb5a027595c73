// Stand-in for the Tencent Cloud Infinite SDK (com.tencent.qcloud.infinite), which is not served.
package com.tencent.qcloud.infinite;

import java.net.URL;

/** The address of a processed image. */
public class CIImageLoadRequest {

    private final URL url;

    CIImageLoadRequest(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }
}
