// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), which is not served.
package com.tencent.qcloud.core.auth;

/** Gives the credentials requests are signed with (the COS stand-in signs nothing). */
public interface QCloudCredentialProvider {
}
