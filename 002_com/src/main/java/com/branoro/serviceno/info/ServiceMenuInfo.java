package com.branoro.serviceno.info;

/** One entry of a service number's menu, listed by its name. */
public class ServiceMenuInfo {
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
