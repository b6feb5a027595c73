/*
 * Groups a folder name, a list of image paths, an image count and a selection flag. It does not
 * implement Serializable.
 */
package com.obdetix.jiazhangbiji.bean;

import java.util.List;

public class ImageFolderBean {

    private String folderName;

    private List<String> imagePaths;

    /**
     * imageCounts is stored separately and never derived from imagePaths.size(), so the two
     * disagree unless callers keep them in step, e.g. a count of 5 beside three paths.
     */
    private int imageCounts;

    private boolean isSelected;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public int getImageCounts() {
        return imageCounts;
    }

    public void setImageCounts(int imageCounts) {
        this.imageCounts = imageCounts;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
