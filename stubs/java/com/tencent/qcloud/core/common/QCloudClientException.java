// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), which is not served.
package com.tencent.qcloud.core.common;

/** A failure on the client side (local file, network). */
public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(Throwable cause) {
        super(cause);
    }
}
