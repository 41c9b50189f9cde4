// Stand-in for the IM SDK's V2TIMValueCallback (com.tencent.imsdk.v2), written from this app's calls; not the SDK's code.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
