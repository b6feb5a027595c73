// Stand-in for the app's backend API: the JSON shapes (named after the app's bean fields) that several
// endpoint groups of the stand-in server share: users, children, topics, feed items, comments.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.ApiStubServer.m;

class Render {

    static Store s() {
        return ApiStubServer.store;
    }

    static int flag(boolean b) {
        return b ? 1 : 0;
    }

    /** BeanChildInfo */
    static Map<String, Object> child(Store.Child c) {
        long birth = Store.parseDate(c.birthday);
        String age = Store.age(c.birthday);
        return m("childId", c.id, "userId", c.userId, "childNick", c.nick, "childHeadImg", c.headImg,
                "HeadImgFile", c.headImg, "birthday", birth / 1000, "birthdayStr", c.birthday, "gender", c.gender,
                "checkStatus", 1, "childAge", age, "childAgeDetail", age, "isNoChild", 0,
                "isShowGrowth", flag(c.manualOpen), "showAge", age, "isSelected", false,
                "childrenAchievement", GrowthApi.finishedAchievements(c).size(),
                "reportDeepLink", "jzbj://growthReport?childId=" + c.id, "deepLink", "jzbj://child?childId=" + c.id);
    }

    static List<Object> children(String userId) {
        List<Object> out = new ArrayList<>();
        for (Store.Child c : s().childrenOf(userId)) out.add(child(c));
        return out;
    }

    /** UserSubDescBean: the line under a user's name (bio, honour, children). */
    static Map<String, Object> subDesc(Store.User u) {
        return m("type", u.honorType > 0 ? 1 : 2, "info", m("bio", u.bio, "honorTitle", u.honorTitle,
                "honorType", u.honorType, "childInfo", children(u.id)));
    }

    /** BeanUserInfo, as seen by the user me (rel, followedStatus). */
    static Map<String, Object> user(Store.User u, String me) {
        int rel = s().rel(me, u.id);
        String city = u.cityName.isEmpty() ? "" : u.provinceName.equals(u.cityName.replace("市", "")) ? u.cityName
                : u.provinceName + " " + u.cityName;
        return m("userId", u.id, "userNick", u.nick, "userHeadImg", u.headImg, "HeadImgFile", u.headImg,
                "userBio", u.bio, "gender", u.gender, "birthday", u.birthday, "userPoint", Render.points(u),
                "honorType", u.honorType, "honorTitle", u.honorTitle, "childInfo", children(u.id),
                "followedStatus", rel == 1 || rel == 3 ? 1 : 0, "rel", rel, "isReal", 1, "isSelect", 0,
                "regFollow", flag(!u.following.isEmpty()), "rongCloudToken", "rc-" + u.id,
                "sameAge", flag(sameAge(u.id, me)), "signNum", signCount(u.id), "token", "",
                "userCity", u.cityName, "userCityId", u.cityId, "userCityShow", city,
                "userProvinceId", u.provinceId, "userProvinceName", u.provinceName, "userSubDesc", subDesc(u));
    }

    /** Points: the user's base points plus 10 a note and 5 a review. */
    static int points(Store.User u) {
        int n = u.points + 10 * s().notesOf(u.id).size();
        for (Store.Review r : s().reviews.values()) if (r.userId.equals(u.id)) n += 5;
        return n;
    }

    static boolean sameAge(String a, String b) {
        Store.User x = s().users.get(a), y = s().users.get(b);
        return x != null && y != null && !a.equals(b) && !x.ageConfigId.isEmpty() && x.ageConfigId.equals(y.ageConfigId);
    }

    static int signCount(String userId) {
        int n = 0;
        for (Store.Note note : s().notes.values()) if (note.userId.equals(userId) && note.signType > 0) n++;
        return n;
    }

    /** BeanTopicInfo */
    static Map<String, Object> topic(Store.Topic t, String me) {
        int notes = 0;
        java.util.Set<String> users = new java.util.LinkedHashSet<>();
        for (Store.Note n : s().notes.values())
            if (n.topicIds.contains(t.id)) {
                notes++;
                users.add(n.userId);
            }
        return m("id", t.id, "title", t.title, "topicDesc", t.desc, "iconUrl", t.icon, "pic", t.pic,
                "topicPicUrl", t.pic, "deepLink", "xnote://open?type=15&id=" + t.id, "selected", false,
                "isTopicUser", users.contains(me), "followerCount", String.valueOf(notes),
                "topicUserCount", String.valueOf(users.size()), "isActivityDb", flag(t.activity),
                "isActivity", t.activity, "picW", 120, "picH", 80, "joinText", users.size() + "人参与",
                "itemType", 0, "hasLine", false, "isCircle", 0, "mustPicVideo", t.activity);
    }

    /** BeanTopic: a topic with its counts (notes added by the caller when wanted). */
    static Map<String, Object> topicBean(Store.Topic t, String me) {
        int notes = 0, views = 0;
        Store.Note top = null;
        for (Store.Note n : s().notes.values())
            if (n.topicIds.contains(t.id) && !s().blockedEither(me, n.userId)) {
                notes++;
                views += n.views;
                if (top == null || n.likes.size() > top.likes.size()) top = n;
            }
        return m("topicId", t.id, "topicTitle", t.title, "topicDesc", t.desc, "topicPic", t.pic, "topicIcon", t.icon,
                "topicNoteNum", notes, "topicViewNum", views, "topicHotNum", String.valueOf(views + 10 * notes),
                "isActivityDb", flag(t.activity), "mustPicVideo", t.activity,
                "topicActivityNoteId", t.activity && top != null ? Integer.parseInt(top.id) : 0,
                "topicActivityTitle", t.activity ? t.title : "", "topicActivityDesc", t.activity ? t.desc : "");
    }

    /** BeanPreviewPhoto / picture info */
    static Map<String, Object> photo(Map<String, Object> pic) {
        return m("url", pic.get("url"), "width", pic.get("width"), "height", pic.get("height"));
    }

    static List<Object> photos(List<Map<String, Object>> pics) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : pics) out.add(photo(p));
        return out;
    }

    /** BeanVideoBaseInfo (also read as BeanVideoOneInfo) */
    static Map<String, Object> video(Map<String, Object> v) {
        if (v == null) return null;
        return m("videoUrl", v.get("url"), "videoWmUrl", v.get("url"), "videoGifUrl", v.get("thumb"),
                "videoThumbUrl", v.get("thumb"), "videoWidth", v.get("width"), "videoHeight", v.get("height"),
                "videoDuration", v.get("duration"), "videoSize", v.get("size"));
    }

    /** SocialCircleBean */
    static Map<String, Object> circle(Store.Circle c, String me) {
        if (c == null) return null;
        return m("circleId", c.id, "circleName", c.name, "circleLogo", c.pic, "circleDesc", c.desc,
                "memberNum", c.members.size(), "isJoin", flag(c.members.contains(me)), "selected", false);
    }

    /** ClockInListBean of a clock-in note: its type and what was clocked in. */
    static Map<String, Object> signIn(Store.Note n) {
        if (n.signType <= 0) return null;
        Store.SignType t = s().signTypes.get(String.valueOf(n.signType));
        if (t == null) return null;
        List<Object> books = new ArrayList<>(), poems = new ArrayList<>(), other = new ArrayList<>(), lessons = new ArrayList<>();
        for (String id : n.relIds) {
            Store.Book b = s().books.get(id);
            Store.Poem p = s().poems.get(id);
            Store.Product pr = s().products.get(id);
            if (b != null) books.add(GrowthApi.bookInfo(b, n.userId));
            else if (p != null) poems.add(GrowthApi.poemInfo(p, n.userId));
            else if (pr != null) lessons.add(m("signId", pr.id, "signLessonName", pr.name, "signLessonCover", pr.logo,
                    "signLessonDescription", pr.shortDescr, "signLessonPrice", pr.price, "signCount", GrowthApi.bookSignCount(pr.id, n.userId)));
        }
        if (t.realType >= 3) other.add(m("signId", t.id, "signDefaultName", t.name, "signDefaultIcon", t.icon,
                "signDefaultDescription", t.desc, "signNum", String.valueOf(GrowthApi.signsOf(n.userId, t.id))));
        int total = GrowthApi.signsOf(n.userId, t.id);
        return m("title", t.name, "typeName", t.name, "signNum", String.valueOf(total), "type", Integer.parseInt(t.id),
                "realType", t.realType, "book", books, "tangshi", poems, "defaultList", other,
                "piano", t.realType == 4 ? other : new ArrayList<>(), "tiaosheng", t.realType == 5 ? other : new ArrayList<>(),
                "work", new ArrayList<>(), "lesson", lessons);
    }

    /** CommentBean (with its replies when withSubs) */
    static Map<String, Object> comment(Store.Comment c, String me, boolean withSubs) {
        Store.User u = s().users.get(c.userId);
        Store.User ru = s().users.get(c.replyUserId);
        List<Object> subs = new ArrayList<>();
        int subTotal = 0;
        if (c.fId.isEmpty()) {
            for (Store.Comment sc : s().comments.values())
                if (c.id.equals(sc.fId)) {
                    subTotal++;
                    if (withSubs && subs.size() < 2) subs.add(comment(sc, me, false));
                }
        }
        List<Object> mentioned = new ArrayList<>();
        for (String at : c.atUids) {
            Store.User a = s().users.get(at);
            if (a != null) mentioned.add(m("userId", a.id, "userNick", a.nick, "userImg", a.headImg));
        }
        return m("id", c.id, "objectId", c.objectId, "commentContent", c.content, "createTime", (int) (c.createTime / 1000),
                "showTime", Store.showTime(c.createTime), "isLiked", flag(c.likes.contains(me)),
                "likeCount", c.likes.size(), "likeCountShow", c.likes.size(), "adapterItemType", c.fId.isEmpty() ? 1 : 2,
                "userId", c.userId, "userNick", u == null ? "" : u.nick, "userHeadImg", u == null ? "" : u.headImg,
                "noteReplyUserInfo", ru == null || c.replyId.equals(c.fId) ? null : m("userId", ru.id, "userNick", ru.nick, "userHeadImg", ru.headImg),
                "replyCommentInfo", ru == null ? null : m("commentId", c.replyId, "fId", c.fId, "userId", ru.id, "userNick", ru.nick),
                "mentionedUsers", mentioned, "subCommentList", subs, "subCommentTotal", subTotal);
    }

    /** BeanComments: the short comment lines under a feed item. */
    static Map<String, Object> commentInfo(String kind, String objectId) {
        List<Store.Comment> all = s().commentsOn(kind, objectId);
        List<Object> lines = new ArrayList<>();
        for (Store.Comment c : all) {
            if (lines.size() >= 2) break;
            Store.User u = s().users.get(c.userId);
            Store.User ru = s().users.get(c.replyUserId);
            lines.add(m("id", c.id, "commentId", c.id, "commentContent", c.content, "content", c.content, "userId", c.userId,
                    "userNick", u == null ? "" : u.nick, "replyCommentInfo", ru == null ? null : m("commentId", c.replyId, "fId", c.fId, "userNick", ru.nick),
                    "commentReply", !c.replyId.isEmpty(), "mentionedUsers", new ArrayList<>()));
        }
        return m("commentNum", all.size(), "comments", lines);
    }

    static String preview(String text) {
        return text.length() > 60 ? text.substring(0, 60) + "…" : text;
    }

    /** BeanFeedData of a note (objType 1). */
    static Map<String, Object> feedNote(Store.Note n, String me) {
        Store.User u = s().users.get(n.userId);
        List<Object> topics = new ArrayList<>();
        for (String t : n.topicIds) if (s().topics.containsKey(t)) topics.add(topic(s().topics.get(t), me));
        List<Object> kids = new ArrayList<>();
        Store.Child first = null;
        for (String c : n.childIds) {
            Store.Child ch = s().children.get(c);
            if (ch == null) continue;
            if (first == null) first = ch;
            kids.add(child(ch));
        }
        Map<String, Object> cover = n.pics.isEmpty() ? null : photo(n.pics.get(0));
        Map<String, Object> v = video(n.video);
        List<Object> media = new ArrayList<>();
        for (Map<String, Object> p : n.pics) media.add(m("type", 1, "itemType", 1, "url", p.get("url"), "videoUrl", ""));
        if (n.video != null) media.add(m("type", 2, "itemType", 2, "url", n.video.get("thumb"), "videoUrl", n.video.get("url")));
        int commentNum = s().commentsOn("note", n.id).size();
        Map<String, Object> content = m("itemType", n.noteType, "noteId", n.id, "noteType", n.noteType,
                "title", preview(n.content), "summary", n.content, "previewContent", n.content, "wordNum", n.content.length(),
                "createTime", Store.showTime(n.createTime), "likeNum", n.likes.size(), "commentNum", commentNum,
                "isLiked", flag(n.likes.contains(me)), "isCollected", flag(n.collects.contains(me)), "isPick", 0,
                "userId", n.userId, "userNick", u == null ? "" : u.nick, "userHeadImg", u == null ? "" : u.headImg,
                "honorType", u == null ? 0 : u.honorType, "userSubDesc", u == null ? null : subDesc(u),
                "rel", s().rel(me, n.userId), "sameAge", flag(sameAge(n.userId, me)),
                "img", cover == null ? (v == null ? "" : v.get("videoThumbUrl")) : cover.get("url"),
                "imgWidth", cover == null ? 0 : cover.get("width"), "imgHeight", cover == null ? 0 : cover.get("height"),
                "previewPhoto", cover, "photoInfo", photos(n.pics), "photoCount", n.pics.size(),
                "mediaInfo", m("picNum", n.pics.size(), "videoNum", n.video == null ? 0 : 1, "list", media),
                "videoInfo", v, "topicList", topics, "checkInfo", kids,
                "childNick", first == null ? "" : first.nick, "childAge", first == null ? "" : Store.age(first.birthday),
                "gender", first == null ? "" : String.valueOf(first.gender),
                "signChild", first == null ? null : m("childId", first.id, "childNick", first.nick, "childHeadImg", first.headImg),
                "signIn", signIn(n), "punchRecord", flag(n.signType > 0),
                "circleInfo", circle(s().circles.get(n.circleId), me), "commentInfo", commentInfo("note", n.id),
                "deepLink", "xnote://open?type=1&id=" + n.id);
        return m("objType", 1, "content", content);
    }

    /** BeanFeedData of a review: objType 6 short review, 2 long review. */
    static Map<String, Object> feedReview(Store.Review r, String me) {
        Store.User u = s().users.get(r.userId);
        Store.Product p = s().products.get(r.productId);
        Store.Child first = r.childIds.isEmpty() ? null : s().children.get(r.childIds.get(0));
        Map<String, Object> cover = r.pics.isEmpty() ? null : photo(r.pics.get(0));
        Map<String, Object> content = m("itemType", r.isLong ? 2 : 6, "reviewsId", r.id, "longReviewsId", r.isLong ? r.id : "",
                "reviewType", r.reviewType, "rating", (float) r.ratings, "reviewRating", (float) r.ratings,
                "title", r.isLong ? r.summary : preview(r.content), "summary", r.summary, "previewContent", r.content,
                "longReviewContent", r.isLong ? r.content : "", "recommendation", r.content, "wordNum", String.valueOf(r.content.length()),
                "totalWordNum", String.valueOf(r.content.length()), "createTime", Store.showTime(r.createTime),
                "likeNum", r.likes.size(), "commentNum", s().commentsOn(r.isLong ? "long_review" : "short_review", r.id).size(),
                "isLiked", flag(r.likes.contains(me)), "isCollected", flag(r.collects.contains(me)),
                "userId", r.userId, "userNick", u == null ? "" : u.nick, "userHeadImg", u == null ? "" : u.headImg,
                "honorType", u == null ? 0 : u.honorType, "userSubDesc", u == null ? null : subDesc(u), "rel", s().rel(me, r.userId),
                "productId", r.productId, "productName", p == null ? "" : p.name, "productLogo", p == null ? "" : p.logo,
                "buyPrice", r.buyPrice, "useAge", first == null ? "" : Store.age(first.birthday), "useTime", Store.date(r.createTime),
                "childNick", first == null ? "" : first.nick, "childAge", first == null ? "" : Store.age(first.birthday),
                "img", cover == null ? "" : cover.get("url"), "previewPhoto", cover, "photoInfo", photos(r.pics),
                "photoCount", r.pics.size(), "videoInfo", video(r.video),
                "commentInfo", commentInfo(r.isLong ? "long_review" : "short_review", r.id),
                "deepLink", (r.isLong ? "xnote://open?type=2&id=" : "jzbj://review?reviewsId=") + r.id);
        return m("objType", r.isLong ? 2 : 6, "content", content);
    }

    /** BeanFollowInfo / LoginFollowUserBean-like short user line. */
    static Map<String, Object> userLine(Store.User u, String me) {
        int rel = s().rel(me, u.id);
        return m("userId", u.id, "userNick", u.nick, "userHeadImg", u.headImg, "userBio", u.bio,
                "honorTitle", u.honorTitle, "honorType", u.honorType, "rel", rel, "followedStatus", rel == 1 || rel == 3 ? 1 : 0,
                "isFollow", rel == 1 || rel == 3, "userSubDesc", subDesc(u));
    }
}
