/*
 * An empty Serializable type; instances carry no data, only their type.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class PushNoteEventBus implements Serializable {
}
