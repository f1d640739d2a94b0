/*
 * Builds one Retrofit ApiService per base URL and caches it, while every call goes through a
 * single shared OkHttpClient whose interceptor adds the saved token. The base URL is worked out
 * again on each getDefault call, so changing the property later switches to another cached or
 * newly built service.
 */
package com.caldatec.dianlin.api;

import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.utils.SPUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit ApiService. The base URL is the system property "dianlin.api" when set, else
 * ApiConstants.WebSite; each request carries the stored token in the "token" header.
 */
public class Api {

    private static final String BASE_URL_PROPERTY = "dianlin.api";

    /**
     * Keyed by the normalized base URL, and entries are only ever added, never removed.
     */
    private static final Map<String, ApiService> SERVICES = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    public static ApiService getDefault() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            baseUrl = ApiConstants.WebSite;
        }
        baseUrl = baseUrl.trim();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        ApiService service = SERVICES.get(baseUrl);
        if (service == null) {
            // Looking again under the lock keeps two threads that both missed the cache from
            // building two services for the same URL.
            synchronized (Api.class) {
                service = SERVICES.get(baseUrl);
                if (service == null) {
                    service = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(client())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .build()
                            .create(ApiService.class);
                    SERVICES.put(baseUrl, service);
                }
            }
        }
        return service;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The token is read on every request, not when the client is built, so
                            // a login or logout applies to the next call without rebuilding
                            // anything. An empty or non-string value sends no header.
                            Object token = SPUtils.getData(AppConfig.CACHE.Token, "");
                            if (token instanceof String && !((String) token).isEmpty()) {
                                request = request.newBuilder().header("token", (String) token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return client;
    }
}
