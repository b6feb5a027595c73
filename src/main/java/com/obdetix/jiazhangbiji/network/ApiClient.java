/*
 * Builds the app's single ApiService lazily on first request, using double-checked locking. Every
 * accessor returns that same instance.
 */
package com.obdetix.jiazhangbiji.network;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.api.ApiService;
import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.network.interceptor.SignInterceptor;
import com.obdetix.jiazhangbiji.network.interceptor.UserAgentInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit ApiService of the app. Requests go through OkHttp with the User-Agent and the
 * signing interceptors, answers are read with Gson and handed out as RxJava Observables. The base
 * URL is the string resource api_base_url.
 */
public class ApiClient {

    /**
     * volatile makes the built service fully visible to other threads when they read it outside
     * the lock.
     */
    private static volatile ApiService apiService;

    private ApiClient() {
    }

    public static ApiService getInstance() {
        // The outer check skips the lock once the service exists. The inner check stops two
        // threads that both passed the outer check from building it twice.
        if (apiService == null) {
            synchronized (ApiClient.class) {
                if (apiService == null) {
                    // OkHttp runs application interceptors in the order added, so SignInterceptor
                    // sees the request after UserAgentInterceptor has handled it.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new UserAgentInterceptor())
                            .addInterceptor(new SignInterceptor())
                            .build();
                    // The base URL comes from the application context, so the application must
                    // exist before the first call. Retrofit rejects a base URL whose path does not
                    // end in "/".
                    apiService = new Retrofit.Builder()
                            .baseUrl(JZBJApplication.getAppContext().getString(R.string.api_base_url))
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * These four methods are aliases of getInstance and share its single instance.
     */
    public static ApiService getApi() {
        return getInstance();
    }

    public static ApiService getService() {
        return getInstance();
    }

    public static ApiService server() {
        return getInstance();
    }

    public static ApiService service() {
        return getInstance();
    }
}
