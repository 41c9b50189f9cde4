/*
 * A read-only notice record: title, createTime, image and content, all raw strings with no parsing
 * of the time or the image reference.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class Notice extends BaseEntity {

    private String title;
    private String createTime;
    private String image;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
