package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted when a clock-in is finished, to close the book search page; it carries nothing.
 */
public class ClockFinishCloseEventBus implements Serializable {
}
