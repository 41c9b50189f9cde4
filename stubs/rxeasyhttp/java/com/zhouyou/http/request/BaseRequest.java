// Part of the stand-in for RxEasyHttp (com.zhouyou.http.request), written from this app's calls; not the library's code.
package com.zhouyou.http.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the request asynchronously and ends in exactly one onSuccess or onError on the main thread.
 * The body is the envelope {code, msg, data}: code 0 gives data parsed to the callback's type
 * argument, another code gives ApiException(msg, code). A String callback gets the raw body.
 */
public abstract class BaseRequest {
    static final int PARSE_ERROR = 1001;
    static final int NETWORK_ERROR = 1002;

    protected final String url;

    BaseRequest(String url) {
        this.url = url;
    }

    protected abstract Request buildRequest();

    protected String resolvedUrl() {
        return EasyHttp.getInstance().resolve(url);
    }

    /**
     * Unlike RxEasyHttp, which runs requests through Retrofit and an RxJava chain, this stub
     * enqueues one plain OkHttp call and returns its own Disposable wrapper, so none of the
     * library's retry or cache settings take effect here.
     */
    public <T> Disposable execute(final CallBack<T> callBack) {
        final Type type = ((ParameterizedType) callBack.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Call call = EasyHttp.getInstance().getOkHttpClient().newCall(buildRequest());
        final CallDisposable disposable = new CallDisposable(call);
        disposable.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(disposable, callBack, new ApiException(new Throwable("网络连接失败"), NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                T data;
                try {
                    if (!response.isSuccessful()) {
                        postError(disposable, callBack, new ApiException(new Throwable("服务器错误(" + response.code() + ")"), response.code()));
                        return;
                    }
                    data = parse(response.body().string(), type);
                } catch (ApiException e) {
                    postError(disposable, callBack, e);
                    return;
                } catch (IOException e) {
                    postError(disposable, callBack, new ApiException(new Throwable("网络连接失败"), NETWORK_ERROR));
                    return;
                } catch (RuntimeException e) {
                    postError(disposable, callBack, new ApiException(new Throwable("数据解析错误"), PARSE_ERROR));
                    return;
                } finally {
                    response.close();
                }
                final T result = data;
                disposable.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(result);
                        callBack.onCompleted();
                    }
                });
            }
        });
        return disposable;
    }

    @SuppressWarnings("unchecked")
    private <T> T parse(String body, Type type) throws ApiException {
        if (type == String.class) {
            return (T) body;
        }
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        int code = envelope.get("code").getAsInt();
        if (code != 0) {
            JsonElement msg = envelope.get("msg");
            String message = msg == null || msg.isJsonNull() ? "请求失败(" + code + ")" : msg.getAsString();
            throw new ApiException(new Throwable(message), code);
        }
        JsonElement data = envelope.get("data");
        if (data == null || data.isJsonNull()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == List.class) {
                return (T) new ArrayList<>();
            }
            throw new ApiException(new Throwable("服务器未返回数据"), PARSE_ERROR);
        }
        return EasyHttp.getInstance().getGson().fromJson(data, type);
    }

    static void postError(CallDisposable disposable, final CallBack<?> callBack, final ApiException e) {
        disposable.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e);
            }
        });
    }
}
