/*
 * Serializable base for entities whose toJson returns GSONHelper's JSON of the object.
 */
package com.zenroro.beat.base;

import com.zenroro.beat.network.GSONHelper;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    public String toJson() {
        return GSONHelper.toJSONString(this);
    }
}
