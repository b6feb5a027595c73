/*
 * Splits a book-search answer into two results that are paged on their own, one for book sets and
 * one for single books. Either result stays null until it is set.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v1/app_sign/search_book.
 */
public class SearchBooksBean implements Serializable {

    /** Sets of books. */
    private SearchBookBean suitBook;
    /** Single books. */
    private SearchBookBean book;

    public SearchBookBean getSuitBook() {
        return suitBook;
    }

    public void setSuitBook(SearchBookBean suitBook) {
        this.suitBook = suitBook;
    }

    public SearchBookBean getBook() {
        return book;
    }

    public void setBook(SearchBookBean book) {
        this.book = book;
    }
}
