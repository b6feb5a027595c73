package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted when a city is chosen on the location screen.
 */
public class SelectCityEventBus implements Serializable {

    private String city;

    public SelectCityEventBus(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
