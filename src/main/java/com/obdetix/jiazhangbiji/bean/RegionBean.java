/*
 * Region data held as a version string and a map from string keys to InfoBean entries. Each entry
 * holds an area, a name, an is_city flag and its own string-to-string city map.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.Map;

public class RegionBean implements Serializable {

    private Map<String, InfoBean> info;
    private String version;

    public Map<String, InfoBean> getInfo() {
        return info;
    }

    public String getVersion() {
        return version;
    }

    public void setInfo(Map<String, InfoBean> info) {
        this.info = info;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * A static nested class, so it can be built without a RegionBean. It is Serializable itself,
     * which serializing the outer map requires.
     */
    public static class InfoBean implements Serializable {

        private String            area;
        private boolean           is_city;
        private String            name;
        private Map<String, String> city;

        public String getArea() {
            return area;
        }

        public Map<String, String> getCity() {
            return city;
        }

        public String getName() {
            return name;
        }

        /**
         * The boolean field is_city follows the JavaBean is-prefix rule, which gives the accessor
         * name isIs_city.
         */
        public boolean isIs_city() {
            return is_city;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCity(Map<String, String> city) {
            this.city = city;
        }

        public void setIs_city(boolean is_city) {
            this.is_city = is_city;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
