/*
 * Adds a User-Agent header built from the app version name, the version code and the system
 * http.agent property: name 1.2 and code 12 give "1.2_12-" followed by the agent text.
 */
package com.obdetix.jiazhangbiji.network.interceptor;

import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.utils.AppUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    private String getAppVersionName() {
        return AppUtils.getVersionName(JZBJApplication.getAppContext());
    }

    private int getAppVersionCode() {
        return AppUtils.getVersionCode(JZBJApplication.getAppContext());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String originUA = getAppVersionName() + "_" + getAppVersionCode() + "-" + System.getProperty("http.agent");
        // OkHttp rejects header values containing characters outside tab and printable ASCII, so
        // each such character becomes '?'. addHeader appends to, rather than replaces, any
        // existing User-Agent.
        builder.addHeader("User-Agent", originUA.replaceAll("[^\\t\\x20-\\x7E]", "?"));
        return chain.proceed(builder.build());
    }
}
