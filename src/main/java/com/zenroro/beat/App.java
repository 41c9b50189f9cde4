/*
 * Runs once at process start. It stores the application context for static lookup, initializes
 * DialogX and EasyHttp, sets EasyHttp's base URL from the beat.server system property (or
 * Api.BASE_URL when it is unset) and adds TokenInterceptor in both cases. When the property is
 * set, one more interceptor sends absolute URLs to that server as well. App.getContext returns
 * null until onCreate has run.
 */
package com.zenroro.beat;

import android.app.Application;
import android.content.Context;

import com.kongzue.dialogx.DialogX;
import com.zenroro.beat.network.Api;
import com.zenroro.beat.network.TokenInterceptor;
import com.zhouyou.http.EasyHttp;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context outlives every activity, so holding it in a static field keeps
        // no screen alive.
        context = getApplicationContext();

        DialogX.init(this);
        EasyHttp.init(this);

        // 系统属性 beat.server 指定服务器地址（本地服务器），未设置时使用 Api.BASE_URL
        String server = System.getProperty("beat.server");
        EasyHttp.getInstance().setBaseUrl(server != null ? server : Api.BASE_URL).addInterceptor(new TokenInterceptor());
        if (server != null) {
            // 绝对地址（启动图、海报等）也指向该服务器
            final HttpUrl serverUrl = HttpUrl.parse(server);
            EasyHttp.getInstance().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Only scheme, host and port are replaced; path, query and headers stay, so an
                    // https request on port 443 keeps its path but goes to the server's scheme and
                    // port.
                    HttpUrl url = request.url().newBuilder()
                            .scheme(serverUrl.scheme())
                            .host(serverUrl.host())
                            .port(serverUrl.port())
                            .build();
                    return chain.proceed(request.newBuilder().url(url).build());
                }
            });
        }
    }
}
