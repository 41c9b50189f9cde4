/*
 * A feed post record: author details, text, an image list, creation time, the viewer's like state,
 * like and comment counts, and a list of recent DynamicComment entries. Only the like state, the
 * two counts and the recent comment list can be changed.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

import java.util.List;

public class Dynamic extends BaseEntity {

    private int newsId;
    private int userId;
    private String nickname;
    private String img;
    private int sex;
    private int age;
    private String tags;
    private String content;
    private List<String> images;
    private String createTime;
    /**
     * setIslike and setLikes are independent, so changing one never adjusts the other; a caller
     * toggling a like updates both, e.g. setLikes(getLikes() + 1) alongside setIslike.
     */
    private int islike;
    private int likes;
    /**
     * The comment count is kept apart from recentComments; setting either leaves the other
     * unchanged, and getRecentComments returns the stored list itself.
     */
    private int comments;
    private List<DynamicComment> recentComments;

    public int getNewsId() {
        return newsId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImg() {
        return img;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getTags() {
        return tags;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public List<DynamicComment> getRecentComments() {
        return recentComments;
    }

    public void setRecentComments(List<DynamicComment> recentComments) {
        this.recentComments = recentComments;
    }
}
