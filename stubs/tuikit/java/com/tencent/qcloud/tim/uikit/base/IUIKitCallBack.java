// Stand-in for TUIKit's IUIKitCallBack (com.tencent.qcloud.tim.uikit.base), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
