/*
 * Serializable bean of phone-number lookup data: area code, city, operator, postcode, province and
 * numeric fields, exposed through plain getters and setters.
 */
package com.branoro.rest.result;

import java.io.Serializable;

public class PhoneInfo implements Serializable {
    public String areacode;
    public String city;
    /**
     * Defaults to 0 when unset, like number.
     */
    public int idx;
    /**
     * Typed as Object, so callers must check the runtime type before using it.
     */
    public Object lastupdated;
    /**
     * An int, so any value stored here must fit in the int range, up to 2147483647.
     */
    public int number;
    public String operator;
    public String postcode;
    public String province;

    public String getAreacode() {
        return areacode;
    }

    public String getCity() {
        return city;
    }

    public int getIdx() {
        return idx;
    }

    public Object getLastupdated() {
        return lastupdated;
    }

    public int getNumber() {
        return number;
    }

    public String getOperator() {
        return operator;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getProvince() {
        return province;
    }

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setLastupdated(Object lastupdated) {
        this.lastupdated = lastupdated;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
