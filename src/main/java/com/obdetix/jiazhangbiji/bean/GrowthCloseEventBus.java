package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted to close the growth handbook pages; it carries nothing, the type is the message.
 */
public class GrowthCloseEventBus implements Serializable {
}
