/*
 * Holds price and discountPrice as doubles, both read-only; the class neither relates nor checks
 * one against the other.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class VipPrice extends BaseEntity {

    private double price;
    private double discountPrice;

    public double getPrice() {
        return price;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }
}
