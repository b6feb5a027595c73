package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The book search page's opening data (getLastSignBook): the books read lately and the hint
 * keywords of the search box.
 */
public class BooksDataBean implements Serializable {

    private List<String> searchDefaultKeyword;
    private List<BookDataBean> list;

    public List<String> getSearchDefaultKeyword() {
        return searchDefaultKeyword;
    }

    public List<BookDataBean> getList() {
        return list;
    }

    public void setSearchDefaultKeyword(List<String> searchDefaultKeyword) {
        this.searchDefaultKeyword = searchDefaultKeyword;
    }

    public void setList(List<BookDataBean> list) {
        this.list = list;
    }
}
