package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A book read or an exercise book worked in the month; the report shows its cover.
 */
public class GrowthRecordBookWorkBean implements Serializable {

    private String bookCover;

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }
}
