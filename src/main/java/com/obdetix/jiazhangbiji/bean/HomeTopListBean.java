/*
 * Holds a titled list: a title string, a link string and an ArrayList of ItemBean entries. Each
 * ItemBean stores seven independent strings, including a position kept as text rather than a
 * number. Both levels implement Serializable, and every value starts null until its setter runs.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeTopListBean implements Serializable {

    private String title;
    /**
     * The underscore in the field name carries into getMore_link and setMore_link, so accessors
     * keep the same spelling.
     */
    private String more_link;
    private ArrayList<ItemBean> item;

    /**
     * Returns the stored list itself, or null if never set; edits to it change this bean.
     */
    public ArrayList<ItemBean> getItem() {
        return item;
    }

    public String getMore_link() {
        return more_link;
    }

    public String getTitle() {
        return title;
    }

    public void setItem(ArrayList<ItemBean> item) {
        this.item = item;
    }

    public void setMore_link(String more_link) {
        this.more_link = more_link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so entries can be made without a parent HomeTopListBean.
     */
    public static class ItemBean implements Serializable {

        private String title;
        private String sub_title;
        private String name;
        /**
         * position is a String; a caller needing a number must parse it and handle null or
         * non-numeric text itself.
         */
        private String position;
        private String pic;
        private String deep_link;
        private String pic_text;

        public String getDeep_link() {
            return deep_link;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPic_text() {
            return pic_text;
        }

        public String getPosition() {
            return position;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setDeep_link(String deep_link) {
            this.deep_link = deep_link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPic_text(String pic_text) {
            this.pic_text = pic_text;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
