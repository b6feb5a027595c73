package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v2/notice/sys_notice. No caller reads a field of it yet.
 */
public class SystemMsgBean implements Serializable {
}
