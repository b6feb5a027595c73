/*
 * Empty Serializable class with no fields or methods, so an instance carries nothing but its type.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class ClockInSucceedEventBus implements Serializable {
}
