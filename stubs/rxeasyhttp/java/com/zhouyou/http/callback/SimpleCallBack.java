// Stand-in for RxEasyHttp's SimpleCallBack (com.zhouyou.http.callback), written from this app's calls; not the library's code.
package com.zhouyou.http.callback;

/**
 * Receives the envelope's data parsed to T, or the raw body when T is String.
 */
public abstract class SimpleCallBack<T> extends CallBack<T> {

    @Override
    public void onStart() {
    }

    @Override
    public void onCompleted() {
    }
}
