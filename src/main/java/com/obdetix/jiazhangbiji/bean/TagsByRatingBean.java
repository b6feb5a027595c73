package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of app_v1/product/tagsByRating: for each rating the words that name it and the
 * impression tags offered to a reviewer who gives it.
 */
public class TagsByRatingBean implements Serializable {

    private List<RatingTags> list;

    public List<RatingTags> getList() {
        return list;
    }

    public static class RatingTags implements Serializable {

        private int rating;
        private String desc;
        private ArrayList<TagInfoBean> tags;

        public int getRating() {
            return rating;
        }

        public String getDesc() {
            return desc;
        }

        public ArrayList<TagInfoBean> getTags() {
            return tags;
        }
    }
}
