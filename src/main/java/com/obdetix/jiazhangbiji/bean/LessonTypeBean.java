/*
 * Pairs a lesson type name with a selected flag that starts false; isSelected and setSelected read
 * and write that flag, and no code here keeps only one type selected.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One lesson type to choose from.
 */
public class LessonTypeBean implements Serializable {

    private String lessonTypeName;
    private boolean isSelected;

    public String getLessonTypeName() {
        return lessonTypeName;
    }

    public void setLessonTypeName(String lessonTypeName) {
        this.lessonTypeName = lessonTypeName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
