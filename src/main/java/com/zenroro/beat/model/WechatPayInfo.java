/*
 * A read-only bundle of payment strings: orderId, sign, timestamp, prepayid, partnerid, appid,
 * noncestr and packageValue. Every field, timestamp included, is held as a String and returned
 * unchanged, so callers can pass the values on without conversion.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class WechatPayInfo extends BaseEntity {

    private String orderId;
    private String sign;
    private String timestamp;
    private String prepayid;
    private String partnerid;
    private String appid;
    private String noncestr;
    private String packageValue;

    public String getOrderId() {
        return orderId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackageValue() {
        return packageValue;
    }
}
