// Stand-in for EasyPay's IPayCallback (com.xgr.easypay.callback), written from this app's calls; not the library's code.
package com.xgr.easypay.callback;

public interface IPayCallback {

    void success();

    void failed(int code, String message);

    void cancel();
}
