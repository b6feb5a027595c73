/*
 * Holds one city or area entry: an id, a name, an isCity flag and an optional nested CityBean,
 * which lets entries link into a chain.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * 城市数据bean类
 */
public class CityBean implements Serializable {
    private String cityId;
    private String cityName;
    /**
     * Points to another CityBean. Each link adds one level, and null ends the chain.
     */
    private CityBean areaBean;
    private boolean isCity;

    public CityBean getAreaBean() {
        return areaBean;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isCity() {
        return isCity;
    }

    public void setAreaBean(CityBean areaBean) {
        this.areaBean = areaBean;
    }

    /**
     * Because the accessors are isCity and setCity, JavaBeans tools see this boolean property as
     * city, not isCity.
     */
    public void setCity(boolean city) {
        isCity = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
