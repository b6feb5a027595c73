/*
 * Serializable holder for search-box data: one default search string and two string lists, each
 * passed in and out unchanged by its accessor pair.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanSearchData  implements Serializable {

    private String defaultSearch;
    /**
     * Getters return the stored lists themselves, so edits through a returned list change this
     * bean; unset lists read as null.
     */
    private List<String> hotSearch;
    private List<String> searchKeyList;

    public String getDefaultSearch() {
        return defaultSearch;
    }

    public void setDefaultSearch(String defaultSearch) {
        this.defaultSearch = defaultSearch;
    }

    public List<String> getHotSearch() {
        return hotSearch;
    }

    public void setHotSearch(List<String> hotSearch) {
        this.hotSearch = hotSearch;
    }

    public List<String> getSearchKeyList() {
        return searchKeyList;
    }

    public void setSearchKeyList(List<String> searchKeyList) {
        this.searchKeyList = searchKeyList;
    }
}
