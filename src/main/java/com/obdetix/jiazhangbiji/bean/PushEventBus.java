package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Carries no data: posted when a clock-in success dialog is confirmed.
 */
public class PushEventBus implements Serializable {
}
