package com.obdetix.jiazhangbiji.multimedia.model;

import java.util.List;

/**
 * The bundled filter list (assets filters/plsfilters.json): each filter has a name, the asset
 * folder that holds it and a category. FiltersCategoryBean is built by the filter panel, one per
 * category, with the position of the category's first filter.
 */
public class FilterModel {

    private List<FiltersBean> filters;

    public List<FiltersBean> getFilters() {
        return filters;
    }

    public static class FiltersBean {
        private String name;
        private String dir;
        private String category;
        private boolean select;

        public String getName() {
            return name;
        }

        public String getDir() {
            return dir;
        }

        public String getCategory() {
            return category;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class FiltersCategoryBean {
        private String name;
        private boolean select;
        private int position;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
