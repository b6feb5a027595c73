/*
 * Carries a book set's own details and the books it contains. The class has only getters, so its
 * values cannot be changed through it. Unset Strings read null, subBookNum reads 0 and list reads
 * null.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of app_v1/app_sign/suit_book_detail: the suit and the books in it.
 */
public class SuitBookDetailBean implements Serializable {

    private String bookId;
    private String bookName;
    private String bookCover;
    private String author;
    private String publisher;
    private String bookIsbn;
    private String description;
    /**
     * This count is held apart from list, and nothing here checks that it equals list.size().
     */
    private int subBookNum;
    private ArrayList<BookDataBean> list;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getBookIsbn() {
        return bookIsbn;
    }

    public String getDescription() {
        return description;
    }

    public int getSubBookNum() {
        return subBookNum;
    }

    public ArrayList<BookDataBean> getList() {
        return list;
    }
}
