/*
 * Builds Tencent COS clients (CosXmlService) and keeps one per region in a static map. getService
 * creates a client whose credentials come from a SessionCredentialProvider, filled with temporary
 * keys through its Builder. getDefaultService goes through createService, which creates a client
 * with a ShortTimeCredentialProvider for the default region. Both paths read and write the same
 * map, so whichever path last created a region's client is the one returned for that region. A
 * forceRenew flag drops the cached client first, so the credentials just passed in take effect.
 */
package com.obdetix.jiazhangbiji.utils.cos;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.util.HashMap;
import java.util.Map;

public class CosServiceFactory {
    /**
     * 默认地域
     */
    private static final String defaultRegion = "ap-beijing";
    /**
     * Keyed only by region, not by credentials or by how the client was built, so an entry made by
     * getService is returned unchanged by createService for the same region.
     */
    private static Map<String, CosXmlService> serviceCache = new HashMap<>();//缓存Service，防止多次创建

    /**
     * 获取cos服务(使用临时密钥方式)
     *
     * @param context 上下文
     * @param region 地域，如：ap-beijing
     * @param secertID 临时密钥 id
     * @param secertKey 临时密钥 key
     * @param token 临时会话 token
     * @param startTime 临时密钥生效时间
     * @param expiredTime 临时密钥过期时间
     * @param forceRenewCosService 是否重新获取Service
     * @return CosXmlService 腾讯云 Cos 服务的实例
     */
    public static CosXmlService getService(Context context, String region,
                                           String secertID, String secertKey, String token, long startTime, long expiredTime,
                                           boolean forceRenewCosService) {

        // Without this removal a cached client is returned and the credentials passed in are
        // ignored. With it, the lookup below misses and a client is rebuilt with the new keys.
        if (forceRenewCosService) {
            serviceCache.remove(region);
        }

        CosXmlService cosXmlService = serviceCache.get(region);
        if (cosXmlService == null) {
            // 创建 CosXmlServiceConfig 对象
            CosXmlServiceConfig serviceConfig = buildConfig(region);

            // 使用临时会话密钥创建凭证提供者
            SessionCredentialProvider.Builder builder = new SessionCredentialProvider.Builder();
            // The start and expiry times are passed through exactly as given; the provider stores
            // them without checking them.
            builder.setExpiredTime(expiredTime).setSessionToken(token).setStartTime(startTime).setSecretId(secertID).setSecretKey(secertKey);
            cosXmlService = new CosXmlService(context, serviceConfig, builder.build());
            serviceCache.put(region,cosXmlService);
        }

        return cosXmlService;
    }

    /**
     * Same cache logic as getService, but the client signs requests from a permanent key pair
     * through ShortTimeCredentialProvider instead of from a session token.
     */
    private static CosXmlService createService(Context context, String region, String secertID, String secertKey, boolean forceRenewCosService) {

        if (forceRenewCosService) {
            serviceCache.remove(region);
        }

        CosXmlService cosXmlService = serviceCache.get(region);
        if (cosXmlService == null) {
            // 创建 CosXmlServiceConfig 对象
            CosXmlServiceConfig serviceConfig = buildConfig(region);

            QCloudCredentialProvider cosCredentialProvider = createCredentialProvider(secertID,secertKey);

            cosXmlService = new CosXmlService(context, serviceConfig, cosCredentialProvider);
            serviceCache.put(region,cosXmlService);
        }

        return cosXmlService;
    }

    /**
     * Always uses defaultRegion, so it shares the cache entry for that region with any client
     * getService built there.
     */
    public static CosXmlService getDefaultService(Context context, String secertID, String secertKey, boolean forceRenewCosService) {
        return createService(context, defaultRegion,secertID,secertKey,forceRenewCosService);
    }

    /**
     * Both creation paths use this config: HTTPS on, the given region, SDK debug mode off.
     */
    private static CosXmlServiceConfig buildConfig(String region) {
        return new CosXmlServiceConfig.Builder()
                .isHttps(true)    // 使用 https 请求
                .setRegion(region)  // 设置存储桶地域
                .setDebuggable(false)
                .builder();
    }

    private static QCloudCredentialProvider createCredentialProvider(String secertID,String secertKey) {
        // 短期密钥，有效期 300 秒
        return new ShortTimeCredentialProvider(secertID, secertKey, 300);
    }

    /**
     * 使用临时会话密钥的凭证提供者
     */
    public static class SessionCredentialProvider extends BasicLifecycleCredentialProvider {
        private String secretId;
        private String secretKey;
        private String sessionToken;
        private long startTime;
        private long expiredTime;


        /**
         * The base lifecycle provider calls this when it needs credentials. It never contacts a
         * server; each call wraps the same five stored values in a new credentials object, so new
         * keys arrive only through a new provider.
         */
        @Override
        protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            return new SessionQCloudCredentials(secretId, secretKey, sessionToken, startTime, expiredTime);
        }

        /**
         * Reachable only through Builder.build. Fields that were never set stay null or 0.
         */
        private SessionCredentialProvider(SessionCredentialProvider.Builder builder) {

            this.secretId = builder.secretId;
            this.secretKey = builder.secretKey;
            this.sessionToken = builder.sessionToken;
            this.startTime = builder.startTime;
            this.expiredTime = builder.expiredTime;
        }

        /**
         * Each setter returns the same builder, so calls can be chained in any order before build.
         */
        public static class Builder {
            private String secretId;
            private String secretKey;
            private long startTime;
            private long expiredTime;
            private String sessionToken;

            public SessionCredentialProvider build() {
                return new SessionCredentialProvider(this);
            }

            public Builder setExpiredTime(long expiredTime) {
                this.expiredTime = expiredTime;
                return this;
            }

            public Builder setSessionToken(String sessionToken) {
                this.sessionToken = sessionToken;
                return this;
            }

            public Builder setStartTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            public Builder setSecretId(String secretId) {
                this.secretId = secretId;
                return this;
            }

            public Builder setSecretKey(String secretKey) {
                this.secretKey = secretKey;
                return this;
            }
        }
    }

}
