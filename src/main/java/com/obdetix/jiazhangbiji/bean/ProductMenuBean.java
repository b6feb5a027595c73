/*
 * A subject entry: its id and name as strings plus an int num, which reads 0 until set. The class
 * has only getters and setters, with no checks.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class ProductMenuBean implements Serializable {

    private int num;
    private String subjectId;
    private String subjectName;

    public int getNum() {
        return num;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
