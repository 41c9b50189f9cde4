/*
 * Stores ten independent int values, one per personal attribute from assets to height, behind
 * plain getters and setters that neither check nor convert anything. It adds these to whatever
 * BaseEntity carries and holds no logic of its own.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class AuditStateObject extends BaseEntity {

    /**
     * Every field is a primitive int, so a value that is never set, or is missing from parsed
     * input, reads 0 and cannot be told apart from an explicit 0.
     */
    private int assets;
    private int education;
    private int children;
    private int idcard;
    private int weight;
    private int realEstate;
    private int salary;
    private int maritalStatus;
    private int vehicle;
    private int height;

    public int getAssets() {
        return assets;
    }

    /**
     * The setters accept any int, negatives included; no range is enforced here.
     */
    public void setAssets(int assets) {
        this.assets = assets;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getChildren() {
        return children;
    }

    public void setChildren(int children) {
        this.children = children;
    }

    public int getIdcard() {
        return idcard;
    }

    public void setIdcard(int idcard) {
        this.idcard = idcard;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getRealEstate() {
        return realEstate;
    }

    public void setRealEstate(int realEstate) {
        this.realEstate = realEstate;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getVehicle() {
        return vehicle;
    }

    public void setVehicle(int vehicle) {
        this.vehicle = vehicle;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
