/*
 * Two-value state that callers toggle between expanded and collapsed.
 */
package com.obdetix.jiazhangbiji.bean;

public enum StatusType {
	//展开
	STATUS_EXPAND,
	//收缩
	STATUS_CONTRACT
}
