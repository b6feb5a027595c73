package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The reply of activitySelectedList. It is handed on to ActSelectView as it is; no caller reads
 * a field of it.
 */
public class ActSelectBean implements Serializable {
}
