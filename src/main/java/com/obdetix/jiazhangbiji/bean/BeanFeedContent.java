/*
 * Holds the data of one feed entry as a mutable, serializable bean made of private fields and
 * plain getters and setters, with no checks or conversions. Code that builds the object calls the
 * setters one by one, and readers get back exactly what was stored. A field that is never set
 * keeps the Java default: null, 0 or 0.0f. Nested beans and lists are held by reference rather
 * than copied. The buyDate field can be reached through two accessor pairs.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and bytes written before the change
 * then fail to read back with InvalidClassException. Every non-null nested bean and list element
 * is written along with this object, so those types must be serializable too, or writeObject
 * throws NotSerializableException.
 */
public class BeanFeedContent implements Serializable {
    /**
     * The initializer gives the same value an int field gets by default, so an object whose type
     * was never set reports 0.
     */
    private int itemType = 0;

    private String title;

    private String summary;

    /**
     * Kept as text, so parsing and time zones are left to callers. Comparing two values as strings
     * orders them by characters, not by time.
     */
    private String createTime;

    /**
     * No bound is enforced here; a negative count passed to the setter is stored as is.
     */
    private int likeNum;

    private int commentNum;

    private String img;

    private int honorType;

    /**
     * Stored as an int rather than a boolean, and the setter takes any value. A caller testing it
     * must decide how values other than 0 and 1 are treated; the same holds for isCollected and
     * isPick.
     */
    private int isLiked;

    private int isCollected;

    private String userHeadImg;

    private String userNick;

    /**
     * The id is a String here, while BeanFollowInfo keeps userId as an int. Moving a value between
     * them needs a conversion, and Integer.parseInt throws NumberFormatException on non-numeric
     * text.
     */
    private String userId;

    private String noteId;

    private int isPick;

    private ClockInListBean signIn;

    private String recommendation;

    /**
     * Counts held as Strings, so any arithmetic on wordNum or totalWordNum needs parsing first.
     */
    private String wordNum;

    private String totalWordNum;

    private int noteType;

    private int punchRecord;

    private BeanMediaInfo mediaInfo;

    private BeanCommentInfo commentInfo;

    /**
     * Lists are kept by reference: the getter hands back the very list given to the setter, so
     * changes made through either side show up in this bean. The value is null until set.
     */
    private List<BeanNoteInfo> noteInfo;

    private List<BeanTopicInfo> topicList;

    private String previewContent;

    private BeanPreviewPhoto previewPhoto;

    /**
     * Nothing ties photoCount to the size of photoInfo. After setPhotoInfo with four entries,
     * getPhotoCount still returns 0 until setPhotoCount(4) is called.
     */
    private List<BeanPreviewPhoto> photoInfo;

    private int photoCount;

    private String childNick;

    private String gender;

    private String childAge;

    private BeanVideoOneInfo videoInfo;

    /**
     * Declared as ArrayList rather than List, so the setter only accepts an ArrayList or a
     * subclass. A List from Arrays.asList must first be copied into new ArrayList<>(list) for the
     * call to compile.
     */
    private ArrayList<BeanChildInfo> checkInfo;

    private String joinText;
    private String deepLink;

    private int reviewType;
    /**
     * The float ratings default to 0.0f, so a rating that was never set cannot be told apart from
     * one that was set to 0.
     */
    private float rating;
    private float reviewRating;
    private String reviewsId;
    private String lessonRemark;

    private List<BeanAnswerDetails> answerDetails;

    private List<BeanBannerInfo> bannerInfo;

    private List<LongReviewBean> longReviewsBeans;

    private SignChildBean signChild;

    private SocialCircleBean circleInfo;

    private List<BeanUserInfo> userInfo;

    /**
     * Written by both setBuyDate and setBuyData, so the call made last wins. For example,
     * setBuyDate(100) followed by setBuyData(200) makes both getBuyDate and getBuyData return 200.
     */
    private long buyDate;
    /**
     * The price is kept as text, so no rounding or currency arithmetic happens here.
     */
    private String buyPrice;


    private KnowledgeBean knowledgeInfo;
    private KnowledgeInfoBean.RelNoteBean relNote;
    private KnowledgeInfoBean.RelTopicNoteBean relTopicNote;

    /**
     * Both sizes stay 0 until set. A caller dividing width by height as ints gets an
     * ArithmeticException on an unset height, and as floats gets Infinity or NaN.
     */
    private int imgWidth;
    private int imgHeight;

    private String iconUrl;
    private String topicTitle;
    private String topicId;
    private int editorRecommend;
    private String imgUrl;
    private String productId;
    private String productName;
    private String productLogo;

    private String useTime;
    private int sameAge;

    private String useAge;

    private int rel;
    private int isActivityDb;

    /**
     * Like checkInfo, these two lists are typed as ArrayList, so the setters need an ArrayList
     * argument.
     */
    private ArrayList<GrowPlanInfoBean> relGrowPlan;

    private ArrayList<KnowledgeInfoBean.RelAchievementBean> relAchievement;

    private UserSubDescBean userSubDesc;

    private EditorRecommendBean hat;


    /**
     * This id is stored apart from reviewsId; setting one never changes the other.
     */
    private String longReviewsId;
    private String longReviewContent;

    public int getIsActivityDb() {
        return isActivityDb;
    }

    public void setIsActivityDb(int isActivityDb) {
        this.isActivityDb = isActivityDb;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getWordNum() {
        return wordNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public String getLessonRemark() {
        return lessonRemark;
    }

    public void setLessonRemark(String lessonRemark) {
        this.lessonRemark = lessonRemark;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setWordNum(String wordNum) {
        this.wordNum = wordNum;
    }

    public String getTitle() {
        return title;
    }

    public UserSubDescBean getUserSubDesc() {
        return userSubDesc;
    }

    public void setUserSubDesc(UserSubDescBean userSubDesc) {
        this.userSubDesc = userSubDesc;
    }

    public String getLongReviewContent() {
        return longReviewContent;
    }

    public void setLongReviewContent(String longReviewContent) {
        this.longReviewContent = longReviewContent;
    }

    public List<LongReviewBean> getLongReviewsBeans() {
        return longReviewsBeans;
    }

    public void setLongReviewsBeans(List<LongReviewBean> longReviewsBeans) {
        this.longReviewsBeans = longReviewsBeans;
    }

    public EditorRecommendBean getHat() {
        return hat;
    }

    public void setHat(EditorRecommendBean hat) {
        this.hat = hat;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getHonorType() {
        return honorType;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsPick() {
        return isPick;
    }

    public void setIsPick(int isPick) {
        this.isPick = isPick;
    }

    public ClockInListBean getSignIn() {
        return signIn;
    }

    public void setSignIn(ClockInListBean signIn) {
        this.signIn = signIn;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getTotalWordNum() {
        return totalWordNum;
    }

    public void setTotalWordNum(String totalWordNum) {
        this.totalWordNum = totalWordNum;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }


    public int getPunchRecord() {
        return punchRecord;
    }

    public void setPunchRecord(int punchRecord) {
        this.punchRecord = punchRecord;
    }

    public BeanMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public void setMediaInfo(BeanMediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public BeanCommentInfo getCommentInfo() {
        return commentInfo;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setCommentInfo(BeanCommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this bean.
     */
    public List<BeanNoteInfo> getNoteInfo() {
        return noteInfo;
    }

    /**
     * Stores the given reference, null included. Later changes the caller makes to that list are
     * visible through getNoteInfo.
     */
    public void setNoteInfo(List<BeanNoteInfo> noteInfo) {
        this.noteInfo = noteInfo;
    }

    public List<BeanTopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<BeanTopicInfo> topicList) {
        this.topicList = topicList;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }

    public BeanPreviewPhoto getPreviewPhoto() {
        return previewPhoto;
    }

    public void setPreviewPhoto(BeanPreviewPhoto previewPhoto) {
        this.previewPhoto = previewPhoto;
    }

    public List<BeanPreviewPhoto> getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(List<BeanPreviewPhoto> photoInfo) {
        this.photoInfo = photoInfo;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public String getChildNick() {
        return childNick;
    }

    public void setChildNick(String childNick) {
        this.childNick = childNick;
    }

    public String getGender() {
        return gender;
    }

    public String getLongReviewsId() {
        return longReviewsId;
    }

    public void setLongReviewsId(String longReviewsId) {
        this.longReviewsId = longReviewsId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getChildAge() {
        return childAge;
    }

    public void setChildAge(String childAge) {
        this.childAge = childAge;
    }

    public BeanVideoOneInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(BeanVideoOneInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Returns the same ArrayList held in the field, or null if setCheckInfo was never called.
     */
    public ArrayList<BeanChildInfo> getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(ArrayList<BeanChildInfo> checkInfo) {
        this.checkInfo = checkInfo;
    }

    public String getJoinText() {
        return joinText;
    }

    public void setJoinText(String joinText) {
        this.joinText = joinText;
    }


    public int getReviewType() {
        return reviewType;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getReviewsId() {
        return reviewsId;
    }

    public void setReviewsId(String reviewsId) {
        this.reviewsId = reviewsId;
    }

    public List<BeanAnswerDetails> getAnswerDetails() {
        return answerDetails;
    }

    public void setAnswerDetails(List<BeanAnswerDetails> answerDetails) {
        this.answerDetails = answerDetails;
    }


    public List<BeanBannerInfo> getBannerInfo() {
        return bannerInfo;
    }


    public SignChildBean getSignChild() {
        return signChild;
    }

    public void setSignChild(SignChildBean signChild) {
        this.signChild = signChild;
    }

    public float getReviewRating() {
        return reviewRating;
    }

    public void setReviewRating(float reviewRating) {
        this.reviewRating = reviewRating;
    }

    public SocialCircleBean getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(SocialCircleBean circleInfo) {
        this.circleInfo = circleInfo;
    }


    public List<BeanUserInfo> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(List<BeanUserInfo> userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Reads buyDate, exactly as getBuyDate does, so a value written through either setter shows up
     * under both names.
     */
    public long getBuyData() {
        return buyDate;
    }

    public long getBuyDate() {
        return buyDate;
    }

    public KnowledgeBean getKnowledgeInfo() {
        return knowledgeInfo;
    }

    public void setBannerInfo(List<BeanBannerInfo> bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * Writes buyDate, the field setBuyDate also writes, even though the parameter is named
     * buyData.
     */
    public void setBuyData(long buyData) {
        this.buyDate = buyData;
    }

    public void setBuyDate(long buyDate) {
        this.buyDate = buyDate;
    }

    public void setKnowledgeInfo(KnowledgeBean knowledgeInfo) {
        this.knowledgeInfo = knowledgeInfo;
    }

    public KnowledgeInfoBean.RelNoteBean getRelNote() {
        return relNote;
    }

    public void setRelNote(KnowledgeInfoBean.RelNoteBean relNote) {
        this.relNote = relNote;
    }

    public KnowledgeInfoBean.RelTopicNoteBean getRelTopicNote() {
        return relTopicNote;
    }

    public void setRelTopicNote(KnowledgeInfoBean.RelTopicNoteBean relTopicNote) {
        this.relTopicNote = relTopicNote;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getEditorRecommend() {
        return editorRecommend;
    }

    public void setEditorRecommend(int editorRecommend) {
        this.editorRecommend = editorRecommend;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public int getSameAge() {
        return sameAge;
    }

    public void setSameAge(int sameAge) {
        this.sameAge = sameAge;
    }

    public String getUseAge() {
        return useAge;
    }

    public void setUseAge(String useAge) {
        this.useAge = useAge;
    }

    public int getRel() {
        return rel;
    }

    public void setRel(int rel) {
        this.rel = rel;
    }

    /**
     * Returns the stored ArrayList without copying, so edits made through it change this bean's
     * list.
     */
    public ArrayList<GrowPlanInfoBean> getRelGrowPlan() {
        return relGrowPlan;
    }

    public void setRelGrowPlan(ArrayList<GrowPlanInfoBean> relGrowPlan) {
        this.relGrowPlan = relGrowPlan;
    }

    public ArrayList<KnowledgeInfoBean.RelAchievementBean> getRelAchievement() {
        return relAchievement;
    }

    public void setRelAchievement(ArrayList<KnowledgeInfoBean.RelAchievementBean> relAchievement) {
        this.relAchievement = relAchievement;
    }
}
