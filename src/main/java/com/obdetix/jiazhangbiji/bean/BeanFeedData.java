/*
 * Pairs an integer type tag with one BeanFeedContent in a serializable bean. The tag and the
 * content are set separately, and nothing here checks that they agree.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanFeedData implements Serializable {
    private int objType;
    private BeanFeedContent content;

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public BeanFeedContent getContent() {
        return content;
    }

    public void setContent(BeanFeedContent content) {
        this.content = content;
    }
}
