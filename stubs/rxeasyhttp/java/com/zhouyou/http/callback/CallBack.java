// Stand-in for RxEasyHttp's CallBack (com.zhouyou.http.callback), written from this app's calls; not the library's code.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

/**
 * Outcome of one request, delivered on the main thread. The type argument of the caller's
 * subclass tells how the response data is parsed.
 */
public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
