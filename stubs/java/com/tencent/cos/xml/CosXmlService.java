// Stand-in for the Tencent COS SDK (com.tencent.cos.xml), which is not served.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

import java.util.Locale;

/**
 * A COS client for one region. The stand-in signs nothing. It addresses an object like COS does,
 * {@code <scheme>://<bucket>.cos.<region>.myqcloud.com/<key>}, except when the region is itself an
 * address (holds "://"), as the API stand-in server hands it out (its base URL): then the object
 * is at {@code <region>/cos/<key>}, where that server stores what is PUT and serves it back.
 */
public class CosXmlService {

    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** The address of object cosPath in bucket. */
    public String getObjectUrl(String bucket, String cosPath) {
        String key = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        String region = config.getRegion();
        if (region.contains("://")) {
            return (region.endsWith("/") ? region : region + "/") + "cos/" + key;
        }
        return String.format(Locale.ROOT, "%s://%s.cos.%s.myqcloud.com/%s",
                config.isHttps() ? "https" : "http", bucket, region, key);
    }

    /** The stand-in holds no connections or threads between requests, so there is nothing to free. */
    public void release() {
    }
}
