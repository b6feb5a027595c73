/*
 * Holds one school-age option as an id, a display name and a checked flag. id and name start null
 * and checked starts false. The setters take any value, so nothing here stops more than one option
 * from being checked.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One school age of app_v1/user/getAgeConfig.
 */
public class SchoolAgeBean implements Serializable {

    private String id;
    private String name;
    /** The age the user chose before. */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
