/*
 * Fifteen string fields and one ClockInTypeBean, each with a getter and setter and no logic. Every
 * link parameter is held as text, so values such as month, hidden, refresh or tabId are not parsed
 * into numbers or flags here, and one that is absent stays null.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The query parameters of an app deep link, read by UriRouter to open the page it names.
 */
public class ParametersBean implements Serializable {

    private String type;
    private String id;
    private String otherId;
    private String url;
    /**
     * name and title are separate fields; nothing here falls back from one to the other when one
     * is missing.
     */
    private String name;
    private String title;
    /**
     * month is kept as the string received; no date format is checked here.
     */
    private String month;
    private String hidden;
    private String open_com;
    private String tabId;
    /**
     * refresh and hidden are strings, not booleans, so a caller must compare their text itself;
     * each is null when the link lacks it.
     */
    private String refresh;
    /**
     * The four share fields are independent strings; nothing here requires the others once
     * shareType is set.
     */
    private String shareType;
    private String shareTitle;
    private String shareContent;
    private String shareIcon;
    /** Set when the link names a clock-in type (typeId). */
    private ClockInTypeBean clockInType;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getOpen_com() {
        return open_com;
    }

    public void setOpen_com(String open_com) {
        this.open_com = open_com;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getRefresh() {
        return refresh;
    }

    public void setRefresh(String refresh) {
        this.refresh = refresh;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    /**
     * Serializing this object with a non-null clockInType needs ClockInTypeBean to be Serializable
     * too, or Java serialization throws NotSerializableException.
     */
    public ClockInTypeBean getClockInType() {
        return clockInType;
    }

    public void setClockInType(ClockInTypeBean clockInType) {
        this.clockInType = clockInType;
    }
}
