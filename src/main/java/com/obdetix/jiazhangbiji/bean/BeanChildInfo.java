/*
 * Holds one child's profile: ids, nickname, avatar, birthday in two forms, gender, default flag,
 * age texts, display flags, a growth calendar and list, a selection flag, an achievement count and
 * two deep links. Every accessor only stores or returns a field. Nothing derives one value from
 * another or checks the documented code ranges.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanChildInfo implements Serializable {
    //孩子id
    private String childId;
    //关联id
    private int userId;
    //孩子昵称
    private String childNick;
    //孩子头像
    private String childHeadImg;
    //头像hash数值
    private String HeadImgFile;
    //生日 13位时间戳
    private long birthday;
    //生日字符串
    private String birthdayStr;
    //性别 3男孩 4女孩
    private int gender;
    //是否为默认孩子，0非默认，1默认
    private int checkStatus;
    //年龄
    private String childAge;
    //年龄详情
    private String childAgeDetail;
    //2孩子数量4个，添加按钮 1孩子数量五个，需要跳转手机引导(不显示添加按钮) 0是孩子数量不足5个，显示添加按钮
    private int isNoChild = 0;

    /**
     * 0不显示档案，1显示档案
     */
    private int isShowGrowth;
    /**
     * showAge is kept alongside childAge and childAgeDetail; none of the three is computed from
     * birthday here.
     */
    private String showAge;
    private GrowthRecordCalendarBean calendar;
    /**
     * This field is typed as ArrayList, and the getter returns the same list, so edits by callers
     * change this bean's growth records.
     */
    private ArrayList<GrowthInfoBean> growthList;
    /**
     * The accessors are isSelected and setSelected, so bean tools see a property named selected,
     * not isSelected.
     */
    private boolean isSelected;
    //孩子成就
    private int childrenAchievement;
    private String reportDeepLink;
    private String deepLink;

    /**
     * Returns the raw millisecond value; birthdayStr is set separately, and nothing here keeps the
     * two in step.
     */
    public long getBirthday() {
        return birthday;
    }

    public String getBirthdayStr() {
        return birthdayStr;
    }

    public GrowthRecordCalendarBean getCalendar() {
        return calendar;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getChildAge() {
        return childAge;
    }

    public String getChildAgeDetail() {
        return childAgeDetail;
    }

    public String getChildHeadImg() {
        return childHeadImg;
    }

    public String getChildId() {
        return childId;
    }

    public String getChildNick() {
        return childNick;
    }

    public int getChildrenAchievement() {
        return childrenAchievement;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getGender() {
        return gender;
    }

    public ArrayList<GrowthInfoBean> getGrowthList() {
        return growthList;
    }

    public String getHeadImgFile() {
        return HeadImgFile;
    }

    /**
     * The field starts at 0, which equals the int default, so a bean never given this value reads
     * as 0.
     */
    public int getIsNoChild() {
        return isNoChild;
    }

    public int getIsShowGrowth() {
        return isShowGrowth;
    }

    public String getReportDeepLink() {
        return reportDeepLink;
    }

    public String getShowAge() {
        return showAge;
    }

    /**
     * userId is an int while childId is a String, so the two ids cannot be mixed without
     * conversion.
     */
    public int getUserId() {
        return userId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBirthdayStr(String birthdayStr) {
        this.birthdayStr = birthdayStr;
    }

    public void setCalendar(GrowthRecordCalendarBean calendar) {
        this.calendar = calendar;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public void setChildAgeDetail(String childAgeDetail) {
        this.childAgeDetail = childAgeDetail;
    }

    public void setChildHeadImg(String childHeadImg) {
        this.childHeadImg = childHeadImg;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setChildNick(String childNick) {
        this.childNick = childNick;
    }

    public void setChildrenAchievement(int childrenAchievement) {
        this.childrenAchievement = childrenAchievement;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrowthList(ArrayList<GrowthInfoBean> growthList) {
        this.growthList = growthList;
    }

    public void setHeadImgFile(String headImgFile) {
        HeadImgFile = headImgFile;
    }

    public void setIsNoChild(int isNoChild) {
        this.isNoChild = isNoChild;
    }

    public void setIsShowGrowth(int isShowGrowth) {
        this.isShowGrowth = isShowGrowth;
    }

    public void setReportDeepLink(String reportDeepLink) {
        this.reportDeepLink = reportDeepLink;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowAge(String showAge) {
        this.showAge = showAge;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
