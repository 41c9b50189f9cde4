// Stand-in for RxEasyHttp's EasyHttp (com.zhouyou.http), written from this app's calls; not the library's code.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Global HTTP set-up (application context, base URL, interceptors) and the entry points for
 * requests. Requests go through one OkHttp client; relative URLs are resolved against the base URL.
 */
public final class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();

    private final Gson gson = new Gson();
    private Handler mainHandler;
    private OkHttpClient.Builder clientBuilder;
    private OkHttpClient client;
    private Context context;
    private String baseUrl = "";

    private EasyHttp() {
    }

    /**
     * Starts a fresh configuration (no base URL, no interceptors) for this application.
     */
    public static EasyHttp init(Application application) {
        INSTANCE.context = application.getApplicationContext();
        INSTANCE.mainHandler = new Handler(Looper.getMainLooper());
        INSTANCE.clientBuilder = new OkHttpClient.Builder();
        INSTANCE.client = null;
        INSTANCE.baseUrl = "";
        return INSTANCE;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        client = null;
        return this;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = clientBuilder.build();
        }
        return client;
    }

    /**
     * An absolute URL is used as given; a relative one is appended to the base URL.
     */
    public String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return baseUrl + url;
    }

    public Context getContext() {
        return context;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Gson getGson() {
        return gson;
    }
}
