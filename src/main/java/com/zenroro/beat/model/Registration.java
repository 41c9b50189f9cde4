/*
 * A read-only record of a nickname, eventInfo text and an img string; nothing in the class sets
 * them.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class Registration extends BaseEntity {

    private String nickname;
    private String eventInfo;
    private String img;

    public String getNickname() {
        return nickname;
    }

    public String getEventInfo() {
        return eventInfo;
    }

    public String getImg() {
        return img;
    }
}
