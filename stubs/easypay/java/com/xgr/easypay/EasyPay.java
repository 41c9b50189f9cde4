// Stand-in for EasyPay's EasyPay (com.xgr.easypay), written from this app's calls; not the library's code.
package com.xgr.easypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;

/**
 * No payment provider is reachable here, so every payment ends unpaid through failed(). Only
 * test code may set paid, which makes payments succeed instead.
 */
public class EasyPay {

    public static final int CODE_UNPAID = -1;

    public static boolean paid = false;

    public static void pay(WXPay payWay, Activity activity, WXPayInfoImpli payInfo, final IPayCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.success();
                } else {
                    callback.failed(CODE_UNPAID, "未支付");
                }
            }
        });
    }
}
