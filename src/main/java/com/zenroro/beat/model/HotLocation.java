/*
 * Wraps a single location string with a getter and a setter.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class HotLocation extends BaseEntity {

    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
