// Stand-in for the Tencent Cloud Infinite SDK (com.tencent.qcloud.infinite), which is not served.
package com.tencent.qcloud.infinite;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds the address of an image processed by Cloud Infinite: the operations go after the image
 * address as its query ("?op" or, when it has a query, "&op"). A server that does not process
 * images (the API stand-in) ignores the query and serves the original.
 */
public class CloudInfinite {

    public CIImageLoadRequest requestWithBaseUrlSync(URL url, CITransformation transformation) throws MalformedURLException {
        String query = transformation.toQuery();
        if (query.isEmpty()) {
            return new CIImageLoadRequest(url);
        }
        String base = url.toString();
        return new CIImageLoadRequest(new URL(base + (url.getQuery() == null ? "?" : "&") + query));
    }
}
