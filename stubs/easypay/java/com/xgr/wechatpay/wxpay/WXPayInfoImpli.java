// Stand-in for EasyPay's WXPayInfoImpli (com.xgr.wechatpay.wxpay), written from this app's calls; not the library's code.
package com.xgr.wechatpay.wxpay;

/**
 * The signed WeChat Pay order the server returned.
 */
public class WXPayInfoImpli {

    private String timestamp;

    private String sign;

    private String prepayId;

    private String partnerid;

    private String appid;

    private String nonceStr;

    private String packageValue;

    public WXPayInfoImpli() {
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }
}
