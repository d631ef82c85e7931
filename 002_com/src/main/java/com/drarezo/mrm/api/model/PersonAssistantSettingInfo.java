package com.drarezo.mrm.api.model;

import java.io.Serializable;

/**
 * A personal assistant (business) the user may use: what it is, and whether its reminder is on
 * (status 1) and may be switched (isRemind 1).
 */
public class PersonAssistantSettingInfo implements Serializable {

    public String id;
    public String name;
    public String description;
    public String instructions;
    public int status;
    public int isRemind;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getStatus() {
        return status;
    }

    public int isRemind() {
        return isRemind;
    }
}
