/*
 * A place made of province, city and county strings plus a wholeCountry flag. The flag defaults to
 * false and can be set, but the class offers no getter for it, so it cannot be read back through
 * this class.
 */
package com.zenroro.beat.model;

import com.zenroro.beat.base.BaseEntity;

public class Location extends BaseEntity {

    private String province;
    private String city;
    private String county;
    private boolean wholeCountry;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setWholeCountry(boolean wholeCountry) {
        this.wholeCountry = wholeCountry;
    }
}
