/*
 * Holds one monthly report as a tree of plain data objects that do nothing beyond storing and
 * returning fields. The top-level object owns nine nested objects, a list of SignCountInfoBean
 * entries and an itemType marker. Six of the nested objects pair a title and desc string with a
 * list of item beans. Every getter returns the stored reference itself and every setter stores the
 * given reference, so a list is shared between whoever built the bean and whoever reads it.
 * Nothing is validated or defaulted except itemType, so any part that was never set reads back as
 * null, or 0 for ints.
 */
package com.obdetix.jiazhangbiji.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the message beans in this package, this class does not implement Serializable. An
 * instance therefore cannot be written with ObjectOutputStream, and neither can any Serializable
 * object that holds one in a non-transient field; either attempt throws NotSerializableException.
 */
public class MonthlyInfoBean {
    /**
     * All nine nested-object fields start null, and no constructor fills them. A consumer must
     * null-check each one before calling into it, because a report that lacks a section simply
     * leaves its setter uncalled.
     */
    private AchievementInfo achievementInfo;
    private BookBean book;
    private LessonBean lesson;
    private TangShiBean tangShi;
    private PianoBean piano;
    private TiaoShengBean tiaoSheng;
    private WorkBean work;
    private SignCountBean signCount;
    private UserInfoBean userInfo;
    /**
     * This is the only field with a non-default initial value. It reads -1 until setItemType is
     * called, so a bean that was never tagged can be told apart from one tagged with 0. Nothing in
     * this class branches on it.
     */
    private int itemType=-1;

    public AchievementInfo getAchievementInfo() {
        return achievementInfo;
    }

    public void setAchievementInfo(AchievementInfo achievementInfo) {
        this.achievementInfo = achievementInfo;
    }

    /**
     * Returns null when setBook was never called, and it never returns an empty BookBean in its
     * place.
     */
    public BookBean getBook() {
        return book;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    /**
     * Returns -1 unless setItemType has stored another value.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returns the LessonBean as stored, so a caller that changes its list through the result
     * changes this report as well.
     */
    public LessonBean getLesson() {
        return lesson;
    }

    public void setLesson(LessonBean lesson) {
        this.lesson = lesson;
    }

    public PianoBean getPiano() {
        return piano;
    }

    public void setPiano(PianoBean piano) {
        this.piano = piano;
    }

    public SignCountBean getSignCount() {
        return signCount;
    }

    public void setSignCount(SignCountBean signCount) {
        this.signCount = signCount;
    }

    /**
     * Although it sits among the accessors, this is an ordinary instance field. Like the other
     * references it starts null, not as an empty list.
     */
    private List<SignCountInfoBean> signCountInfo;

    public TangShiBean getTangShi() {
        return tangShi;
    }

    public void setTangShi(TangShiBean tangShi) {
        this.tangShi = tangShi;
    }

    public TiaoShengBean getTiaoSheng() {
        return tiaoSheng;
    }

    public void setTiaoSheng(TiaoShengBean tiaoSheng) {
        this.tiaoSheng = tiaoSheng;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public WorkBean getWork() {
        return work;
    }

    public void setWork(WorkBean work) {
        this.work = work;
    }

    /**
     * Returns the same list object that was passed to setSignCountInfo, so adding or removing
     * entries through the result changes this bean.
     */
    public List<SignCountInfoBean> getSignCountInfo() {
        return signCountInfo;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show up here too.
     */
    public void setSignCountInfo(List<SignCountInfoBean> signCountInfo) {
        this.signCountInfo = signCountInfo;
    }

    /**
     * Pairs title and desc strings with a list of BookInfoBean entries. BookInfoBean has the same
     * seventeen fields as WorkBean.WorkInfoBean but is a separate class, so a field added to one
     * has to be added to the other by hand wherever the two are kept in step.
     */
    public static class BookBean{

        private String desc;
        private String title;
        private List<BookInfoBean> bookInfo;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the live list, or null until setBookInfo is called.
         */
        public List<BookInfoBean> getBookInfo() {
            return bookInfo;
        }

        public void setBookInfo(List<BookInfoBean> bookInfo) {
            this.bookInfo = bookInfo;
        }

        /**
         * Fields that are never set keep their defaults: the ints read 0 and the Strings read
         * null. As a result, an absent readNum and a real zero look the same. isSuit is an int
         * rather than a boolean, and getIsSuit returns that int unchanged, so callers have to
         * compare it with specific values.
         */
        public static class BookInfoBean {

            private String bookCover;
            private int subBookNum;
            private int source;
            private String lexileLevel;
            private String suitId;
            private String publisher;
            private int isSuit;
            /**
             * createTime is text here, while MsgDetailsItemBean keeps its createTime as a long.
             * Comparing or sorting across the two needs this one parsed first.
             */
            private String createTime;
            private int readPerson;
            private String pageInfo;
            private int readNum;
            private String bookName;
            private String description;
            private String author;
            private String bookIsbn;
            /**
             * bookId and suitId are Strings, so ids must be compared with equals; == tests object
             * identity.
             */
            private String bookId;
            private int status;

            public String getBookCover() {
                return bookCover;
            }

            public void setBookCover(String bookCover) {
                this.bookCover = bookCover;
            }

            public int getSubBookNum() {
                return subBookNum;
            }

            public void setSubBookNum(int subBookNum) {
                this.subBookNum = subBookNum;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public String getLexileLevel() {
                return lexileLevel;
            }

            public void setLexileLevel(String lexileLevel) {
                this.lexileLevel = lexileLevel;
            }

            public String getSuitId() {
                return suitId;
            }

            public void setSuitId(String suitId) {
                this.suitId = suitId;
            }

            public String getPublisher() {
                return publisher;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }

            public int getIsSuit() {
                return isSuit;
            }

            public void setIsSuit(int isSuit) {
                this.isSuit = isSuit;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getReadPerson() {
                return readPerson;
            }

            public void setReadPerson(int readPerson) {
                this.readPerson = readPerson;
            }

            public String getPageInfo() {
                return pageInfo;
            }

            public void setPageInfo(String pageInfo) {
                this.pageInfo = pageInfo;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getBookIsbn() {
                return bookIsbn;
            }

            public void setBookIsbn(String bookIsbn) {
                this.bookIsbn = bookIsbn;
            }

            public String getBookId() {
                return bookId;
            }

            public void setBookId(String bookId) {
                this.bookId = bookId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * Has the same title, desc and list shape as BookBean, but its entries are WorkInfoBean. That
     * class duplicates BookInfoBean field for field, yet the two item types are not assignable to
     * each other, so a list of one cannot be passed to the other's setter.
     */
    public static class WorkBean {

        private String desc;
        private String title;
        private List<WorkInfoBean> workInfo;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<WorkInfoBean> getWorkInfo() {
            return workInfo;
        }

        public void setWorkInfo(List<WorkInfoBean> workInfo) {
            this.workInfo = workInfo;
        }

        /**
         * Field names and types match BookInfoBean exactly, including book-named fields such as
         * bookName and bookIsbn. Code that copies between the two has to map each of the seventeen
         * fields explicitly.
         */
        public static class WorkInfoBean {

            private String bookCover;
            private int subBookNum;
            private int source;
            private String lexileLevel;
            private String suitId;
            private String publisher;
            private int isSuit;
            private String createTime;
            private int readPerson;
            private String pageInfo;
            private int readNum;
            private String bookName;
            private String description;
            private String author;
            private String bookIsbn;
            private String bookId;
            /**
             * As in BookInfoBean, status is a bare int that defaults to 0.
             */
            private int status;

            public String getBookCover() {
                return bookCover;
            }

            public void setBookCover(String bookCover) {
                this.bookCover = bookCover;
            }

            public int getSubBookNum() {
                return subBookNum;
            }

            public void setSubBookNum(int subBookNum) {
                this.subBookNum = subBookNum;
            }

            public int getSource() {
                return source;
            }

            public void setSource(int source) {
                this.source = source;
            }

            public String getLexileLevel() {
                return lexileLevel;
            }

            public void setLexileLevel(String lexileLevel) {
                this.lexileLevel = lexileLevel;
            }

            public String getSuitId() {
                return suitId;
            }

            public void setSuitId(String suitId) {
                this.suitId = suitId;
            }

            public String getPublisher() {
                return publisher;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }

            public int getIsSuit() {
                return isSuit;
            }

            public void setIsSuit(int isSuit) {
                this.isSuit = isSuit;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getReadPerson() {
                return readPerson;
            }

            public void setReadPerson(int readPerson) {
                this.readPerson = readPerson;
            }

            public String getPageInfo() {
                return pageInfo;
            }

            public void setPageInfo(String pageInfo) {
                this.pageInfo = pageInfo;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }

            public String getBookName() {
                return bookName;
            }

            public void setBookName(String bookName) {
                this.bookName = bookName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getBookIsbn() {
                return bookIsbn;
            }

            public void setBookIsbn(String bookIsbn) {
                this.bookIsbn = bookIsbn;
            }

            public String getBookId() {
                return bookId;
            }

            public void setBookId(String bookId) {
                this.bookId = bookId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * Unlike the other sections, this one types its list as ArrayList. setLessonInfo therefore
     * rejects other List implementations at compile time, and getLessonInfo exposes
     * ArrayList-specific methods.
     */
    public static class LessonBean {

        private String desc;
        private String title;
        private ArrayList<LessonInfoBean> lessonInfo;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<LessonInfoBean> getLessonInfo() {
            return lessonInfo;
        }

        /**
         * Accepts only an ArrayList. A list from Arrays.asList or from a Collections factory must
         * be wrapped in new ArrayList<>(...) before it can be passed in.
         */
        public void setLessonInfo(ArrayList<LessonInfoBean> lessonInfo) {
            this.lessonInfo = lessonInfo;
        }

        /**
         * Here count is an int, while TangShiInfoBean.count is a String, so totals across both
         * sections need parsing on the TangShi side. unit is kept as separate text, so a display
         * joins count and unit itself.
         */
        public static class LessonInfoBean {

            private int count;
            private String signLessonName;
            private String unit;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getSignLessonName() {
                return signLessonName;
            }

            public void setSignLessonName(String signLessonName) {
                this.signLessonName = signLessonName;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }

    /**
     * Uses the same title, desc and list layout as the other sections, and its entries carry only
     * a count and a title.
     */
    public static class TangShiBean {

        private String desc;
        private String title;
        private List<TangShiInfoBean> tangShiInfo;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TangShiInfoBean> getTangShiInfo() {
            return tangShiInfo;
        }

        public void setTangShiInfo(List<TangShiInfoBean> tangShiInfo) {
            this.tangShiInfo = tangShiInfo;
        }

        public static class TangShiInfoBean {

            /**
             * count is a String, so any arithmetic needs Integer.parseInt. For example, "12"
             * parses to 12, while null, "" or non-digit text throws NumberFormatException.
             */
            private String count;
            private String title;

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * Shares PhotoInfoBean as its element type with TiaoShengBean, so any change to PhotoInfoBean
     * affects both sections.
     */
    public static class PianoBean {

        private String desc;
        private String title;
        private List<PhotoInfoBean> pianoInfo;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the live list or null, and it is never replaced by an empty list.
         */
        public List<PhotoInfoBean> getPianoInfo() {
            return pianoInfo;
        }

        public void setPianoInfo(List<PhotoInfoBean> pianoInfo) {
            this.pianoInfo = pianoInfo;
        }

    }

    /**
     * Matches PianoBean in structure except for the list's property name, tiaoShengInfo. The two
     * classes are unrelated types, so code written against one cannot take the other.
     */
    public static class TiaoShengBean {

        private String desc;
        private String title;
        private List<PhotoInfoBean> tiaoShengInfo;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<PhotoInfoBean> getTiaoShengInfo() {
            return tiaoShengInfo;
        }

        public void setTiaoShengInfo(List<PhotoInfoBean> tiaoShengInfo) {
            this.tiaoShengInfo = tiaoShengInfo;
        }

    }

    /**
     * Lives directly in MonthlyInfoBean rather than inside either section, and both PianoBean and
     * TiaoShengBean hold lists of it.
     */
    public static class PhotoInfoBean {

        private int noteId;
        /**
         * isVideo is an int rather than a boolean and reads 0 when unset. getIsVideo returns the
         * raw int, so callers test it against specific values.
         */
        private int isVideo;
        private String cover;

        public int getNoteId() {
            return noteId;
        }

        public void setNoteId(int noteId) {
            this.noteId = noteId;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }


    /**
     * Stores count separately from the achievement list. Nothing here keeps count equal to
     * achievement.size(), so a bean with count 3 and an empty or null list is accepted as is, and
     * code needing the list length must read the list.
     */
    public static class AchievementInfo {
        private int count;
        /**
         * Typed as ArrayList like LessonBean.lessonInfo, so setAchievement accepts only an
         * ArrayList.
         */
        private ArrayList<AchievementInfoBean> achievement;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<AchievementInfoBean> getAchievement() {
            return achievement;
        }

        public void setAchievement(ArrayList<AchievementInfoBean> achievement) {
            this.achievement = achievement;
        }
    }

    /**
     * All five values, including signCount and avgRecCount, are Strings. They display as given but
     * must be parsed before any comparison or arithmetic, because "9" sorts after "10" as text.
     */
    public static class SignCountBean {

        private String title;
        /**
         * Shares its name with MonthlyInfoBean.signCount, whose type is this class. Here signCount
         * is the inner String value, so getSignCount().getSignCount() reaches the text.
         */
        private String signCount;
        private String signRecDesc;
        private String avgRecCount;
        private String avgRecTitle;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSignCount() {
            return signCount;
        }

        public void setSignCount(String signCount) {
            this.signCount = signCount;
        }

        public String getSignRecDesc() {
            return signRecDesc;
        }

        public void setSignRecDesc(String signRecDesc) {
            this.signRecDesc = signRecDesc;
        }

        public String getAvgRecCount() {
            return avgRecCount;
        }

        public void setAvgRecCount(String avgRecCount) {
            this.avgRecCount = avgRecCount;
        }

        public String getAvgRecTitle() {
            return avgRecTitle;
        }

        public void setAvgRecTitle(String avgRecTitle) {
            this.avgRecTitle = avgRecTitle;
        }
    }

    /**
     * reportMonth is stored as text and never parsed here, so its format is whatever the producer
     * supplied. childId is the only numeric field and reads 0 when unset.
     */
    public static class UserInfoBean {

        private String childNick;
        private String reportMonth;
        private String childHeadImg;
        private int childId;

        public String getChildNick() {
            return childNick;
        }

        public void setChildNick(String childNick) {
            this.childNick = childNick;
        }

        public String getReportMonth() {
            return reportMonth;
        }

        public void setReportMonth(String reportMonth) {
            this.reportMonth = reportMonth;
        }

        public String getChildHeadImg() {
            return childHeadImg;
        }

        public void setChildHeadImg(String childHeadImg) {
            this.childHeadImg = childHeadImg;
        }

        public int getChildId() {
            return childId;
        }

        public void setChildId(int childId) {
            this.childId = childId;
        }
    }

    /**
     * Unlike SignCountBean, the count here is an int, signNum, with unit and title as text beside
     * it. Instances are held in MonthlyInfoBean.signCountInfo.
     */
    public static class SignCountInfoBean {

        private int signNum;
        private String unit;
        private String title;

        public int getSignNum() {
            return signNum;
        }

        public void setSignNum(int signNum) {
            this.signNum = signNum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
