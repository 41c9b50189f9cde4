// Part of the stand-in for RxEasyHttp (com.zhouyou.http.request), written from this app's calls; not the library's code.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;

/**
 * Handle of one request: dispose() cancels the call, and callbacks not yet run on the main thread
 * are dropped.
 */
class CallDisposable implements Disposable {
    private final Call call;
    private volatile boolean disposed;

    CallDisposable(Call call) {
        this.call = call;
    }

    void post(final Runnable runnable) {
        EasyHttp.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!disposed) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void dispose() {
        disposed = true;
        call.cancel();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
