/*
 * Field-less Serializable marker; receivers can react only to its type.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class RefreshHomeItemBean implements Serializable {
}
