// Stand-in for the Tencent COS SDK (com.tencent.cos.xml), which is not served.
package com.tencent.cos.xml;

/** Where a CosXmlService sends its requests: region and scheme. */
public class CosXmlServiceConfig {

    private final boolean https;
    private final String region;
    /**
     * Only stored in this stub and never read, whereas the COS SDK uses this flag to turn on its
     * debug logging.
     */
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder builder) {
        this.https = builder.https;
        this.region = builder.region;
        this.debuggable = builder.debuggable;
    }

    public boolean isHttps() {
        return https;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        private boolean https;
        private String region;
        private boolean debuggable;

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
