/*
 * Describes one topic entry for list display, combining topic data (id, title, pictures,
 * description, counts, deep link) with view state such as selected, hasLine and itemType. It
 * implements MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-item adapters call
 * getItemType to choose the layout for each row. Accessors only store and return fields, and
 * nothing is derived or checked.
 */
package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BeanTopicInfo implements Serializable, MultiItemEntity {

    private String iconUrl;
    private String id;
    private String title;
    private String followerCount;
    private String pic;
    private String topicPicUrl;
    private String deepLink;
    /**
     * selected and hasLine are mutable flags with no other logic here; they default to false and
     * can be changed after creation through their setters.
     */
    private boolean selected;
    /**
     * The field keeps the is prefix, so its accessors are isTopicUser and setTopicUser, and
     * JavaBeans introspection reports the property as topicUser rather than isTopicUser.
     */
    private boolean isTopicUser;
    private String topicDesc;
    private String topicUserCount;
    private int isActivityDb;
    /**
     * picW and picH are separate ints that default to 0, so code computing an aspect ratio from
     * them must handle a zero height.
     */
    private int picW;
    private int picH;
    private String joinText;
    /**
     * itemType defaults to 0, so every instance reports type 0 to a multi-item adapter until
     * setItemType assigns another value; that value must match a type the adapter has a layout
     * for.
     */
    private int itemType;
    private boolean hasLine;
    /**
     * Follows the same naming pattern as isTopicUser: the accessors are isActivity and
     * setActivity, and the property name is activity.
     */
    private boolean isActivity;
    /**
     * isCircle is an int flag, unlike the boolean isActivity, and it defaults to 0.
     */
    private int isCircle;
    private boolean mustPicVideo;

    public boolean isMustPicVideo() {
        return mustPicVideo;
    }

    public void setMustPicVideo(boolean mustPicVideo) {
        this.mustPicVideo = mustPicVideo;
    }

    public int getIsCircle() {
        return isCircle;
    }

    public void setIsCircle(int isCircle) {
        this.isCircle = isCircle;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getTopicUserCount() {
        return topicUserCount;
    }

    public void setTopicUserCount(String topicUserCount) {
        this.topicUserCount = topicUserCount;
    }

    public String getJoinText() {
        return joinText;
    }

    public void setJoinText(String joinText) {
        this.joinText = joinText;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    public boolean isHasLine() {
        return hasLine;
    }

    public void setHasLine(boolean hasLine) {
        this.hasLine = hasLine;
    }

    /**
     * Implements MultiItemEntity by returning the stored itemType unchanged.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPicW() {
        return picW;
    }

    public void setPicW(int picW) {
        this.picW = picW;
    }

    public int getPicH() {
        return picH;
    }

    public void setPicH(int picH) {
        this.picH = picH;
    }

    public int getIsActivityDb() {
        return isActivityDb;
    }

    public void setIsActivityDb(int isActivityDb) {
        this.isActivityDb = isActivityDb;
    }


    public boolean isTopicUser() {
        return isTopicUser;
    }

    public void setTopicUser(boolean topicUser) {
        isTopicUser = topicUser;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(String followerCount) {
        this.followerCount = followerCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTopicPicUrl() {
        return topicPicUrl;
    }

    public void setTopicPicUrl(String topicPicUrl) {
        this.topicPicUrl = topicPicUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
}
