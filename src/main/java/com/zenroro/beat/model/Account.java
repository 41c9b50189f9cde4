/*
 * A record holding a createTime string and a double price, both read-only; the class itself never
 * assigns either field.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class Account extends BaseEntity {

    private String createTime;
    private double price;

    public String getCreateTime() {
        return createTime;
    }

    public double getPrice() {
        return price;
    }
}
