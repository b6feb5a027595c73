/*
 * Carries the book details returned for a scanned ISBN: identity, cover, text and publishing data
 * as Strings, plus two ints that describe a set of books. Every field has a getter and setter that
 * store and return the value unchanged, so any field the answer lacks stays null for a String and
 * 0 for an int.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The book found for a scanned ISBN (app_v1/sign/query_book).
 */
public class QueryBookBean implements Serializable {

    private String bookId;
    private String bookName;
    private String bookCover;
    private String description;
    private String author;
    private String publisher;
    /**
     * This is a String, so the page description is kept as given; nothing here parses it into a
     * count.
     */
    private String pageInfo;
    /**
     * It is stored apart from bookId, and nothing here derives one value from the other.
     */
    private String bookIsbn;
    /** 1 when the book is a set of books (subBookNum of them). */
    private int isSuit;
    /**
     * This int defaults to 0 when unset, and nothing here checks it against isSuit.
     */
    private int subBookNum;
    /**
     * This is one String rather than a list, so splitting several tags out of it is left to
     * whoever reads it.
     */
    private String tags;
    /** "jiazhangbiji" when the book is already in the app's library. */
    private String source;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getBookIsbn() {
        return bookIsbn;
    }

    public void setBookIsbn(String bookIsbn) {
        this.bookIsbn = bookIsbn;
    }

    public int getIsSuit() {
        return isSuit;
    }

    public void setIsSuit(int isSuit) {
        this.isSuit = isSuit;
    }

    public int getSubBookNum() {
        return subBookNum;
    }

    public void setSubBookNum(int subBookNum) {
        this.subBookNum = subBookNum;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
