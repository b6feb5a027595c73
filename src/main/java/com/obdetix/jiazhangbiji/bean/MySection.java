package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 * isHeader is fixed at construction because it has no setter; only header can change afterwards.
 * object is untyped, so callers must cast it back to what they stored.
 */
public class MySection extends JSectionEntity {
    private boolean isHeader;

    private Object object;

    private int header;

    public MySection(boolean isHeader, Object object,  int header) {
        this.isHeader = isHeader;
        this.object=object;

        this.header = header;
    }


    public Object getObject() {
        return object;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public int getHeader() {
        return header;
    }

    public void setHeader(int header) {
        this.header = header;
    }
}
