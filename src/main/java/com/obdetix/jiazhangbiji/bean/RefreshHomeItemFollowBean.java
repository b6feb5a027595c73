/*
 * Another empty Serializable marker, distinct from RefreshHomeItemBean only by type.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class RefreshHomeItemFollowBean  implements Serializable{
}
