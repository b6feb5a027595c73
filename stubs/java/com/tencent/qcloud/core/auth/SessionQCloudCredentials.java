// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), which is not served.
package com.tencent.qcloud.core.auth;

/** Temporary credentials: key pair, session token and their valid span (seconds). */
public class SessionQCloudCredentials implements QCloudLifecycleCredentials {

    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }
}
