package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted when a growth plan was added to a child's handbook; it carries nothing, the type is
 * the message.
 */
public class AddGrowSucceedEventBus implements Serializable {
}
