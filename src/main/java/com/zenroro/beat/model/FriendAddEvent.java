/*
 * Event carrying one public, mutable imAccount string that stays null until assigned.
 */
package com.zenroro.beat.model;

public class FriendAddEvent  {

    public String imAccount;
}
