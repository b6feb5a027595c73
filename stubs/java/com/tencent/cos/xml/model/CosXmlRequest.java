// Stand-in for the Tencent COS SDK (com.tencent.cos.xml), which is not served.
package com.tencent.cos.xml.model;

/** A request on one object (cosPath) of a bucket. */
public class CosXmlRequest {

    private final String bucket;
    private final String cosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }
}
