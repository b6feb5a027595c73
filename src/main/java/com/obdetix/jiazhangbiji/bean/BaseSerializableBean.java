/*
 * Holds the info text and int status code, plus shared string keys and status constants.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BaseSerializableBean implements Serializable {

    /**
     * Fixed at 1L, so serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    public static final String KEY_DATA = "data";
    public static final String KEY_INFO = "info";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TIMESTAMP_NAME = "timestampName";
    /**
     * Two separate success codes exist, 1 and 200, so a check against only one misses the other.
     */
    public static final int STATUS_OK = 1;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_DFAULT = -9999;

    /**
     * 基础信息
     */
    private String info;

    /**
     * 基础code
     */
    private int status;

    public String getInfo() {
        return info;
    }

    public int getStatus() {
        return status;
    }

    public void setInfo(String mInfo) {
        this.info = mInfo;
    }

    public void setStatus(int mStatus) {
        this.status = mStatus;
    }

    /**
     * 成功获取到数据之后，用于保存数据和缓存本地时间戳的名称
     */
    public static String getKeyTimestampName() {
        // Returns the same literal as KEY_TIMESTAMP_NAME without referencing it, so changing one
        // leaves the other unchanged.
        return "timestampName";
    }

    public interface Common {
        int STATUS_UNLOGIN = 5555;
    }
}
