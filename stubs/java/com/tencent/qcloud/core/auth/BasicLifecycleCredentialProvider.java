// Stand-in for the Tencent Cloud core SDK (com.tencent.qcloud.core), which is not served.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/** A provider that fetches new credentials when the old ones run out. */
public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
