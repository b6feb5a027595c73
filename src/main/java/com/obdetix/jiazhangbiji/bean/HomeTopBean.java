/*
 * Aggregates the sections of a home view into one object: three HomeTopListBean slots, four single
 * section beans and three ArrayList collections. Every field starts null and is only filled
 * through setters, so any section may be absent and readers must null-check each one before use.
 * Getters hand back the stored references themselves, so changing a returned list changes this
 * object's contents. Only the no-argument constructor exists, so building a complete instance
 * means calling one setter per section.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeTopBean implements Serializable {

    /**
     * homeBanner, homeEvaluation and homeSubject share the HomeTopListBean type, so each carries
     * its own title, link and item list independently.
     */
    private HomeTopListBean homeBanner;
    private HomeTopListBean homeEvaluation;
    private HomeCommentNoticeBean commentNotice;
    private CirclePlanBean circlePlan;
    private HomeCircleBean homeCircle;
    private HomeTopListBean homeSubject;
    /**
     * The collections are declared as ArrayList rather than List, so their setters only accept
     * that concrete type.
     */
    private ArrayList<HomeChildItemBean> childKnowledge;
    private MidnightMeetingBean midnightMeeting;
    private ArrayList<BeanTopic> newPerTopic;
    private ArrayList<ChildAchievementBean> childAchievement;

    public ArrayList<ChildAchievementBean> getChildAchievement() {
        return childAchievement;
    }

    public ArrayList<HomeChildItemBean> getChildKnowledge() {
        return childKnowledge;
    }

    public CirclePlanBean getCirclePlan() {
        return circlePlan;
    }

    public HomeCommentNoticeBean getCommentNotice() {
        return commentNotice;
    }

    public HomeTopListBean getHomeBanner() {
        return homeBanner;
    }

    public HomeCircleBean getHomeCircle() {
        return homeCircle;
    }

    public HomeTopListBean getHomeEvaluation() {
        return homeEvaluation;
    }

    public HomeTopListBean getHomeSubject() {
        return homeSubject;
    }

    public MidnightMeetingBean getMidnightMeeting() {
        return midnightMeeting;
    }

    public ArrayList<BeanTopic> getNewPerTopic() {
        return newPerTopic;
    }

    public void setChildAchievement(ArrayList<ChildAchievementBean> childAchievement) {
        this.childAchievement = childAchievement;
    }

    public void setChildKnowledge(ArrayList<HomeChildItemBean> childKnowledge) {
        this.childKnowledge = childKnowledge;
    }

    public void setCirclePlan(CirclePlanBean circlePlan) {
        this.circlePlan = circlePlan;
    }

    public void setCommentNotice(HomeCommentNoticeBean commentNotice) {
        this.commentNotice = commentNotice;
    }

    public void setHomeBanner(HomeTopListBean homeBanner) {
        this.homeBanner = homeBanner;
    }

    public void setHomeCircle(HomeCircleBean homeCircle) {
        this.homeCircle = homeCircle;
    }

    public void setHomeEvaluation(HomeTopListBean homeEvaluation) {
        this.homeEvaluation = homeEvaluation;
    }

    public void setHomeSubject(HomeTopListBean homeSubject) {
        this.homeSubject = homeSubject;
    }

    public void setMidnightMeeting(MidnightMeetingBean midnightMeeting) {
        this.midnightMeeting = midnightMeeting;
    }

    public void setNewPerTopic(ArrayList<BeanTopic> newPerTopic) {
        this.newPerTopic = newPerTopic;
    }
}
