/*
 * Holds an int code and a String msg, both read-only, which default to 0 and null when unset.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class ServerResponse extends BaseEntity {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
