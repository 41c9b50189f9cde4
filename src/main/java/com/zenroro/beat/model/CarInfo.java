/*
 * A mutable pair of strings, brand and price; price is text, so any arithmetic on it needs parsing
 * by the caller.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class CarInfo extends BaseEntity {

    private String brand;
    private String price;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
