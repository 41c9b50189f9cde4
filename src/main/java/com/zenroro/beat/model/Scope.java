/*
 * A tree node: a string n and a list s of child Scope nodes that can nest to any depth. The
 * no-argument constructor leaves both null, and getS returns the stored list itself.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

import java.util.List;

public class Scope extends BaseEntity {

    private String n;
    private List<Scope> s;

    public Scope() {
    }

    public Scope(String n, List<Scope> s) {
        this.n = n;
        this.s = s;
    }

    public String getN() {
        return n;
    }

    public List<Scope> getS() {
        return s;
    }
}
