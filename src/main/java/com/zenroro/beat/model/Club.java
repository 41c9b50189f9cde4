/*
 * An event record with venue, schedule, contact and deadline text, per-sex fees and counts, a
 * total, two registration flags and a list of ClubProcess steps. Most fields are read-only; only
 * the two counts and the two flags have setters.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

import java.util.List;

public class Club extends BaseEntity {

    private int eventId;
    private String title;
    private String img;
    private String address;
    private String area;
    private String eventTime;
    private String deadline;
    private String phone;
    /**
     * Fees are doubles, so an amount such as 99.9 is held in binary floating point and needs
     * formatting to print exactly.
     */
    private double gentlemanFee;
    private double ladyFee;
    private int gentlemanCount;
    private int ladyCount;
    /**
     * total has no setter, and setGentlemanCount or setLadyCount leave it alone: with counts 3 and
     * 4 and total 7, setting ladyCount to 5 still leaves total at 7.
     */
    private int total;
    private boolean registration;
    private boolean hasRegistration;
    private String requirement;
    private String otherOptions;
    private String inviteGroup;
    private String remark;
    /**
     * getProcessList returns this list itself, not a copy, so edits through it change the Club; it
     * stays null if never assigned.
     */
    private List<ClubProcess> processList;

    public int getEventId() {
        return eventId;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getPhone() {
        return phone;
    }

    public double getGentlemanFee() {
        return gentlemanFee;
    }

    public double getLadyFee() {
        return ladyFee;
    }

    public int getGentlemanCount() {
        return gentlemanCount;
    }

    public void setGentlemanCount(int gentlemanCount) {
        this.gentlemanCount = gentlemanCount;
    }

    public int getLadyCount() {
        return ladyCount;
    }

    public void setLadyCount(int ladyCount) {
        this.ladyCount = ladyCount;
    }

    public int getTotal() {
        return total;
    }

    public boolean isRegistration() {
        return registration;
    }

    public void setRegistration(boolean registration) {
        this.registration = registration;
    }

    public boolean isHasRegistration() {
        return hasRegistration;
    }

    public void setHasRegistration(boolean hasRegistration) {
        this.hasRegistration = hasRegistration;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getOtherOptions() {
        return otherOptions;
    }

    public String getInviteGroup() {
        return inviteGroup;
    }

    public String getRemark() {
        return remark;
    }

    public List<ClubProcess> getProcessList() {
        return processList;
    }
}
