// Stand-in for RxEasyHttp's DownloadProgressCallBack (com.zhouyou.http.callback), written from this app's calls; not the library's code.
package com.zhouyou.http.callback;

/**
 * Download progress (never called with an unknown or zero length) and the absolute path of the
 * saved file once it is fully written.
 */
public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onCompleted() {
    }
}
