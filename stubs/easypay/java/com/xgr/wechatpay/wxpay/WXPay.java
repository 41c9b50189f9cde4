// Stand-in for EasyPay's WXPay (com.xgr.wechatpay.wxpay), written from this app's calls; not the library's code.
package com.xgr.wechatpay.wxpay;

/**
 * The WeChat Pay way of paying, handed to EasyPay.pay.
 */
public class WXPay {

    private static final WXPay INSTANCE = new WXPay();

    public static WXPay getInstance() {
        return INSTANCE;
    }
}
