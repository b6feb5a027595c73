package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One kind of clock-in (typeId 1..6: books, products, poems, free notes) with the circle it posts
 * to. It travels between the clock-in screens as a Serializable extra.
 */
public class ClockInTypeBean implements Serializable {

    private int typeId;
    private String typeName;
    private String circleId;
    private String circleName;
    private String signNum;
    private int source;

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getSignNum() {
        return signNum;
    }

    public int getSource() {
        return source;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
