/*
 * Holds houseType and area strings; both can be set, but only area can be read back.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class HouseInfo extends BaseEntity {

    private String houseType;
    private String area;

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
