package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One entry of the monthly report in the growth report. The report list hands these on to
 * its item adapter as they are; no caller reads a field of it.
 */
public class GrowthRecordReportBean implements Serializable {
}
