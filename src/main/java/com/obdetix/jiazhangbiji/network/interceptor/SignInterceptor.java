/*
 * Rewrites outgoing requests before they reach the network. GET requests get a fixed extra query
 * parameter, and POST requests are rebuilt as a signed JSON body. For POST, form fields are copied
 * into a map and common device, app and session fields are added. A signature over that map is
 * stored under signName, and Gson serializes the map into the new body. Requests with any other
 * method pass through unchanged.
 */
package com.obdetix.jiazhangbiji.network.interceptor;

import com.google.gson.Gson;
import com.obdetix.jiazhangbiji.app.JZBJApplication;
import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.utils.DeviceUtils2;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.SignUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignInterceptor implements Interceptor {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final String HEADER_USER_AGENT = "User-Agent";

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();
        Request.Builder request = origin.newBuilder();

        HttpUrl.Builder httpUrlBuilder = origin.url().newBuilder();
        String method = origin.method();

        if (METHOD_GET.equals(method)) {
            // 添加 get 请求中的公共参数
            httpUrlBuilder.addQueryParameter("key_xxx", "value_xxx");
            HttpUrl builtUrl = httpUrlBuilder.build();
            for (String name : builtUrl.queryParameterNames()) {
                String value = builtUrl.queryParameter(name);
                String p = name + " " + value;
            }
            request.url(builtUrl);

        } else if (METHOD_POST.equals(method)) {    // post 请求中用form表单提交的参数在此循环取出
            // HashMap keeps one value per name, so a repeated form field keeps its last value, and
            // a form field sharing a name with a common field below is overwritten.
            HashMap<String,Object> params = new HashMap<>();
            // Only form bodies are read; any other POST body contributes no fields and is replaced
            // by the JSON built below.
            if (origin.body() instanceof FormBody) {
                FormBody postBody = (FormBody)origin.body();

                for (int i = 0; i < postBody.size(); i++) {
                    params.put(postBody.name(i), postBody.value(i));
                }
            }
            // 添加修改 添加 post 请求中 json 参数的公共参数
            params.put("source", "1");
            params.put("token", PreferenceHelper.getToken());
            params.put("osVersion", DeviceUtils2.getCachedRelease(JZBJApplication.getAppContext()));
            params.put("appVersion", AppUtils.getVersionName(JZBJApplication.getAppContext()));
            params.put("deviceId", DeviceUtils2.getAndroidId(JZBJApplication.getAppContext()));
            // Seconds since the epoch, so 12345678 ms becomes "12345". It is added before signing,
            // so the signature covers it.
            params.put("timestampName", String.valueOf(System.currentTimeMillis() / 1000));
            // signName is put only after sign has run, so it is not part of the signed map.
            params.put("signName", SignUtils.sign(params));
            // json 格式重新生成 requestbody
            String originReqBody = new Gson().toJson(params);
            RequestBody newReqBody = RequestBody.create(originReqBody, JSON_MEDIA_TYPE);
            request.post(newReqBody);
            return chain.proceed(request.build());
        }
        return chain.proceed(request.build());
    }
}
