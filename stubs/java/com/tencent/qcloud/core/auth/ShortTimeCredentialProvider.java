// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), which is not served.
package com.tencent.qcloud.core.auth;

/** Signs with a permanent key pair, each signature valid for keyDuration seconds. */
public class ShortTimeCredentialProvider implements QCloudCredentialProvider {

    private final String secretId;
    private final String secretKey;
    private final long keyDuration;

    public ShortTimeCredentialProvider(String secretId, String secretKey, long keyDuration) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.keyDuration = keyDuration;
    }
}
