/*
 * Holds a set of storage access settings: a bucket and region pair, a nested group of three
 * credential strings, two timing ints, an expiration string and a request id. Only the implicit
 * no-argument constructor exists, so every value is filled through setters and reads as null or 0
 * until its setter runs. Both nested types also implement Serializable, so a whole instance,
 * nested parts included, can be written with Java serialization.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class CosKeyBean implements Serializable {

    private BucketConfigBean bucketConfig;
    private CredentialsBean credentials;
    /**
     * expiration is kept as text, separate from the two int time fields; nothing here parses it or
     * checks that it agrees with them.
     */
    private String expiration;
    /**
     * expiredTime and startTime are raw ints with no unit or ordering enforced, so a caller must
     * not assume startTime is below expiredTime.
     */
    private int expiredTime;
    private String requestId;
    private int startTime;

    public BucketConfigBean getBucketConfig() {
        return bucketConfig;
    }

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public String getExpiration() {
        return expiration;
    }

    public int getExpiredTime() {
        return expiredTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setBucketConfig(BucketConfigBean bucketConfig) {
        this.bucketConfig = bucketConfig;
    }

    public void setCredentials(CredentialsBean credentials) {
        this.credentials = credentials;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setExpiredTime(int expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * Static nested, so it can be created and serialized without an enclosing CosKeyBean.
     */
    public static class BucketConfigBean implements Serializable {

        private String bucket;
        private String region;

        public String getBucket() {
            return bucket;
        }

        public String getRegion() {
            return region;
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }

    /**
     * Keeps the three credential strings together; each getter returns the stored reference as
     * set, or null when its setter was never called.
     */
    public static class CredentialsBean implements Serializable {

        private String sessionToken;
        private String tmpSecretId;
        private String tmpSecretKey;

        public String getSessionToken() {
            return sessionToken;
        }

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }
    }
}
