/*
 * Serializable holder of a business id and an int status, both set by the constructor. The public
 * fields and the getter and setter pairs read and write the same two values, so a change made
 * either way is seen both ways.
 */
package com.drarezo.mrm.api.model;

import java.io.Serializable;

public class BusinessEmpRequestBody implements Serializable {

    public String businessId;
    public int status;

    public BusinessEmpRequestBody(String businessId, int status) {
        this.businessId = businessId;
        this.status = status;
    }

    public String getBusinessId() {
        return businessId;
    }

    public int getStatus() {
        return status;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
