/*
 * A comment entry with an int newsId, a nickname and content, all readable and writable. Dynamic
 * holds a list of these as its recent comments.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class DynamicComment extends BaseEntity {

    private int newsId;
    private String nickname;
    private String content;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
