/*
 * Aggregates one KnowledgeBean with related content: a paged set of feed items, a counted set of
 * notes, lists of achievement and plan entries, and a list of child info. Four static nested types
 * give the shape of the related sections, and RelNoteBean and RelAchievementBean nest their own
 * entry types one level deeper. No type here implements Serializable. Every field starts null or 0
 * and is filled only through setters, so any section may be missing and readers must check each
 * one.
 */
package com.obdetix.jiazhangbiji.bean;

import java.util.ArrayList;

public class KnowledgeInfoBean {

    private KnowledgeBean knowledgeInfo;
    private RelTopicNoteBean relTopicNote;
    private RelNoteBean relNote;
    /**
     * relAchievement and relGrowPlan are bare lists, so unlike relTopicNote and relNote they carry
     * no count or paging fields of their own.
     */
    private ArrayList<RelAchievementBean> relAchievement;
    private ArrayList<GrowPlanInfoBean> relGrowPlan;
    private ArrayList<BeanChildInfo> checkInfo;

    public ArrayList<BeanChildInfo> getCheckInfo() {
        return checkInfo;
    }

    public KnowledgeBean getKnowledgeInfo() {
        return knowledgeInfo;
    }

    public ArrayList<RelAchievementBean> getRelAchievement() {
        return relAchievement;
    }

    public ArrayList<GrowPlanInfoBean> getRelGrowPlan() {
        return relGrowPlan;
    }

    public RelNoteBean getRelNote() {
        return relNote;
    }

    public RelTopicNoteBean getRelTopicNote() {
        return relTopicNote;
    }

    public void setCheckInfo(ArrayList<BeanChildInfo> checkInfo) {
        this.checkInfo = checkInfo;
    }

    public void setKnowledgeInfo(KnowledgeBean knowledgeInfo) {
        this.knowledgeInfo = knowledgeInfo;
    }

    public void setRelAchievement(ArrayList<RelAchievementBean> relAchievement) {
        this.relAchievement = relAchievement;
    }

    public void setRelGrowPlan(ArrayList<GrowPlanInfoBean> relGrowPlan) {
        this.relGrowPlan = relGrowPlan;
    }

    public void setRelNote(RelNoteBean relNote) {
        this.relNote = relNote;
    }

    public void setRelTopicNote(RelTopicNoteBean relTopicNote) {
        this.relTopicNote = relTopicNote;
    }

    /**
     * Paging wrapper around feed items; totalNum, lastPage and currentPage are stored as given,
     * with no check that currentPage stays within lastPage or that the list size matches totalNum,
     * so totalNum 40 beside a 10-item note list is kept unchanged.
     */
    public static class RelTopicNoteBean {

        private int totalNum;
        private int lastPage;
        private int currentPage;
        private ArrayList<BeanFeedContent> note;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getLastPage() {
            return lastPage;
        }

        /**
         * Returns the list reference itself, or null if never set; edits to it change this bean.
         */
        public ArrayList<BeanFeedContent> getNote() {
            return note;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setNote(ArrayList<BeanFeedContent> note) {
            this.note = note;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }

    /**
     * Pairs a note count with a list of NoteBean entries; noteNum is never derived from the list,
     * so a count of 12 can sit beside three notes.
     */
    public static class RelNoteBean {

        private int noteNum;
        private ArrayList<NoteBean> note;

        public ArrayList<NoteBean> getNote() {
            return note;
        }

        public int getNoteNum() {
            return noteNum;
        }

        public void setNote(ArrayList<NoteBean> note) {
            this.note = note;
        }

        public void setNoteNum(int noteNum) {
            this.noteNum = noteNum;
        }

        /**
         * One note entry with ids and type as ints and the rest as strings; unset ints read as 0,
         * so a 0 id cannot be told apart from a missing one.
         */
        public static class NoteBean {

            private int noteId;
            private String previewPhoto;
            private String userNick;
            private String userHeadImg;
            private int userId;
            private String title;
            /**
             * noteType is a bare int; no constants or checks here limit its values.
             */
            private int noteType;

            public int getNoteId() {
                return noteId;
            }

            public int getNoteType() {
                return noteType;
            }

            public String getPreviewPhoto() {
                return previewPhoto;
            }

            public String getTitle() {
                return title;
            }

            public String getUserHeadImg() {
                return userHeadImg;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserNick() {
                return userNick;
            }

            public void setNoteId(int noteId) {
                this.noteId = noteId;
            }

            public void setNoteType(int noteType) {
                this.noteType = noteType;
            }

            public void setPreviewPhoto(String previewPhoto) {
                this.previewPhoto = previewPhoto;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUserHeadImg(String userHeadImg) {
                this.userHeadImg = userHeadImg;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public void setUserNick(String userNick) {
                this.userNick = userNick;
            }
        }
    }

    /**
     * Groups one achievement's details, a count and the children who last updated it; the list
     * stays null until setLastUpdateChild is called.
     */
    public static class RelAchievementBean {

        private AchievementInfoBean achievementInfo;
        /**
         * doingNum is a String, unlike the int counts elsewhere in this class, so callers must
         * parse it and handle null or non-numeric text.
         */
        private String doingNum;
        private ArrayList<LastUpdateChildBean> lastUpdateChild;

        public AchievementInfoBean getAchievementInfo() {
            return achievementInfo;
        }

        public String getDoingNum() {
            return doingNum;
        }

        public ArrayList<LastUpdateChildBean> getLastUpdateChild() {
            return lastUpdateChild;
        }

        public void setAchievementInfo(AchievementInfoBean achievementInfo) {
            this.achievementInfo = achievementInfo;
        }

        public void setDoingNum(String doingNum) {
            this.doingNum = doingNum;
        }

        public void setLastUpdateChild(ArrayList<LastUpdateChildBean> lastUpdateChild) {
            this.lastUpdateChild = lastUpdateChild;
        }

        /**
         * Id, name and icon of an achievement; an unset achievementId reads as 0.
         */
        public static class AchievementInfoBean {

            private int achievementId;
            private String achievementName;
            private String achievementIcon;

            public String getAchievementIcon() {
                return achievementIcon;
            }

            public int getAchievementId() {
                return achievementId;
            }

            public String getAchievementName() {
                return achievementName;
            }

            public void setAchievementIcon(String achievementIcon) {
                this.achievementIcon = achievementIcon;
            }

            public void setAchievementId(int achievementId) {
                this.achievementId = achievementId;
            }

            public void setAchievementName(String achievementName) {
                this.achievementName = achievementName;
            }
        }

        /**
         * One child entry with a head image string and an int id; the underscore in child_id
         * carries into getChild_id and setChild_id.
         */
        public static class LastUpdateChildBean {

            private String childHeadImg;
            private int child_id;

            public String getChildHeadImg() {
                return childHeadImg;
            }

            public int getChild_id() {
                return child_id;
            }

            public void setChildHeadImg(String childHeadImg) {
                this.childHeadImg = childHeadImg;
            }

            public void setChild_id(int child_id) {
                this.child_id = child_id;
            }
        }
    }
}
