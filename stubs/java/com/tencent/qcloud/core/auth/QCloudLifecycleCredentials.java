// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), which is not served.
package com.tencent.qcloud.core.auth;

/** Credentials that are valid for a time span. */
public interface QCloudLifecycleCredentials {
}
