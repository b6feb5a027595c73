package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The notice answer of app_v2/notice/get_notice(_pro). Callers only store it whole (as JSON under "message_div").
 */
public class MsgBean implements Serializable {
}
