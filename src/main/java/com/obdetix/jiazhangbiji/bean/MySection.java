package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * isHeader is fixed at construction because it has no setter; only header1 can change afterwards.
 * object is untyped, so callers must cast it back to what they stored.
 */
public class MySection extends JSectionEntity {
    private boolean isHeader;

    private Object object;

    private int header1;

    public MySection(boolean isHeader, Object object,  int header) {
        this.isHeader = isHeader;
        this.object=object;

        this.header1 = header;
    }


    public Object getObject() {
        return object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public int getHeader1() {
        return header1;
    }

    public void setHeader1(int header1) {
        this.header1 = header1;
    }
}
