/*
 * Holds children and content strings, of which only children can be read.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class ChildrenInfo extends BaseEntity {

    private String children;
    private String content;

    public String getChildren() {
        return children;
    }
}
