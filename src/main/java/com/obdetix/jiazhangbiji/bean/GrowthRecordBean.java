/*
 * Gathers a child's monthly report into one object: single values for the user, the calendar, the
 * month achievements and the link, and lists for the counts, books, exercises, poems, lessons and
 * reports, with two static nested types for the count rows and the month achievement split.
 * Nothing is derived; each setter stores the reference it is given and each getter returns it, so
 * lists are shared with whoever set or reads them.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A child's growth report (getChildGrowReport): the child and the counts of each kind of
 * clock-in, this month's calendar, achievements, books, exercises, poems, lessons and
 * reports, and the link to more. The report list shows it section by section, one
 * GrowthRecordListBean per section.
 */
public class GrowthRecordBean implements Serializable {

    private GrowthRecordUserInfoBean currentUserInfo;
    /**
     * Null until set; an empty list and a missing one are different states, and the getter does
     * not turn one into the other.
     */
    private List<SignCountInfoBean> signCountInfo;
    private GrowthRecordCalendarBean calendar;
    private MonthAchievementBean monthAchievement;
    /**
     * Books and exercise books share GrowthRecordBookWorkBean, which carries only a cover, so the
     * two lists differ by which field holds them, not by their rows.
     */
    private List<GrowthRecordBookWorkBean> monthBook;
    private List<GrowthRecordBookWorkBean> monthWork;
    /**
     * Poems and lessons likewise share GrowthRecordShiLessonBean and are told apart only by field.
     */
    private List<GrowthRecordShiLessonBean> monthTangShi;
    private List<GrowthRecordShiLessonBean> monthLesson;
    private List<GrowthRecordReportBean> report;
    private String deepLink;

    public GrowthRecordUserInfoBean getCurrentUserInfo() {
        return currentUserInfo;
    }

    public List<SignCountInfoBean> getSignCountInfo() {
        return signCountInfo;
    }

    public GrowthRecordCalendarBean getCalendar() {
        return calendar;
    }

    public MonthAchievementBean getMonthAchievement() {
        return monthAchievement;
    }

    /**
     * Returns the stored list itself, so a caller that sorts or trims it changes this report for
     * every other reader.
     */
    public List<GrowthRecordBookWorkBean> getMonthBook() {
        return monthBook;
    }

    public List<GrowthRecordBookWorkBean> getMonthWork() {
        return monthWork;
    }

    public List<GrowthRecordShiLessonBean> getMonthTangShi() {
        return monthTangShi;
    }

    public List<GrowthRecordShiLessonBean> getMonthLesson() {
        return monthLesson;
    }

    public List<GrowthRecordReportBean> getReport() {
        return report;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setCurrentUserInfo(GrowthRecordUserInfoBean currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
    }

    public void setSignCountInfo(List<SignCountInfoBean> signCountInfo) {
        this.signCountInfo = signCountInfo;
    }

    public void setCalendar(GrowthRecordCalendarBean calendar) {
        this.calendar = calendar;
    }

    public void setMonthAchievement(MonthAchievementBean monthAchievement) {
        this.monthAchievement = monthAchievement;
    }

    public void setMonthBook(List<GrowthRecordBookWorkBean> monthBook) {
        this.monthBook = monthBook;
    }

    public void setMonthWork(List<GrowthRecordBookWorkBean> monthWork) {
        this.monthWork = monthWork;
    }

    public void setMonthTangShi(List<GrowthRecordShiLessonBean> monthTangShi) {
        this.monthTangShi = monthTangShi;
    }

    public void setMonthLesson(List<GrowthRecordShiLessonBean> monthLesson) {
        this.monthLesson = monthLesson;
    }

    public void setReport(List<GrowthRecordReportBean> report) {
        this.report = report;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    /**
     * How many clock-ins of one kind: the title, the number and its unit.
     */
    public static class SignCountInfoBean implements Serializable {

        private String title;
        /**
         * Being an int, a row whose count was never set reads 0, the same as a real zero count.
         */
        private int signNum;
        private String unit;

        public String getTitle() {
            return title;
        }

        public int getSignNum() {
            return signNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSignNum(int signNum) {
            this.signNum = signNum;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * This month's achievements: those advanced and those finished.
     */
    public static class MonthAchievementBean implements Serializable {

        /**
         * Both lists hold GrowthRecordAchievementItemBean, so whether an achievement counts as in
         * progress or finished comes only from which list holds it, not from any field of the
         * item.
         */
        private List<GrowthRecordAchievementItemBean> doingAchievement;
        private List<GrowthRecordAchievementItemBean> finishAchievement;

        public List<GrowthRecordAchievementItemBean> getDoingAchievement() {
            return doingAchievement;
        }

        public List<GrowthRecordAchievementItemBean> getFinishAchievement() {
            return finishAchievement;
        }

        public void setDoingAchievement(List<GrowthRecordAchievementItemBean> doingAchievement) {
            this.doingAchievement = doingAchievement;
        }

        public void setFinishAchievement(List<GrowthRecordAchievementItemBean> finishAchievement) {
            this.finishAchievement = finishAchievement;
        }
    }
}
