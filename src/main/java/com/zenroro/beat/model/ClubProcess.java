/*
 * One step in a Club's processList: a title with begin and end times kept as unparsed strings, all
 * read-only.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class ClubProcess extends BaseEntity {

    private String title;
    private String beginTime;
    private String endTime;

    public String getTitle() {
        return title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
