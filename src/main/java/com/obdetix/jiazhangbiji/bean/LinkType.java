/*
 * Lists three link kinds; ordinal() follows this declaration order.
 */
package com.obdetix.jiazhangbiji.bean;

public enum LinkType {
    LINK_TYPE,
    MENTION_TYPE,
    SELF,
}
