// Stand-in for the app's backend API: notes and clock-ins, the home feed, topics, comments and replies,
// likes, collects, search, share texts and the text check of the stand-in server.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiStubServer.ApiError;
import static stubserver.ApiStubServer.Handler;
import static stubserver.ApiStubServer.Req;
import static stubserver.ApiStubServer.m;
import static stubserver.ApiStubServer.route;

class NoteApi {

    static Store s() {
        return ApiStubServer.store;
    }

    static void register(Map<String, Handler> r) {
        route(r, "app_v1/note/public", q -> saveNote(q, null));
        route(r, "app_v1/note/edit", q -> saveNote(q, q.need("noteId")));
        route(r, "app_v1/note/del_note", NoteApi::deleteNote);
        route(r, "app_v1/note/set_like", NoteApi::likeNote);
        route(r, "app_v1/note/detail", NoteApi::noteDetail);
        route(r, "app_v1/indexTab", NoteApi::homeTabs);
        route(r, "app_v1/indexV2", NoteApi::indexFeed);
        route(r, "app_v1/home/feed", NoteApi::userFeed);
        route(r, "app_v1/topic/topic_list", NoteApi::topicList);
        route(r, "app_v2/topic/topic_list", NoteApi::topicList);
        route(r, "app_v2/topic/topic_list_pro", NoteApi::topicGroups);
        route(r, "app_v1/topic/notes", NoteApi::topicNotes);
        route(r, "app_v1/topic/search_topic", NoteApi::searchTopic);
        route(r, "app_v1/search/hot_keyword", NoteApi::hotKeywords);
        route(r, "app_v1/search/index", NoteApi::search);
        route(r, "app_v2/comment/note", q -> addComment(q, "note", q.need("noteId")));
        route(r, "app_v2/comment/review", q -> addComment(q, "short_review", q.need("reviewId")));
        route(r, "app_v2/comment/long_review", q -> addComment(q, "long_review", q.need("reviewId")));
        route(r, "app_v1/comment/public", q -> addComment(q, kind(q.s("type")), q.need("objectTypeId")));
        route(r, "app_v1/comment/del", NoteApi::deleteComment);
        route(r, "app_v1/comment/comment_list", NoteApi::commentList);
        route(r, "app_v1/comment/sub_comment_list", NoteApi::subCommentList);
        route(r, "app_v1/comment/set_comment_like", NoteApi::likeComment);
        route(r, "app_v1/user/collect", NoteApi::collect);
        route(r, "app_v1/share/share_info", NoteApi::shareInfo);
        route(r, "app_v1/textRisk", NoteApi::textRisk);
    }

    // ---- notes ----

    /** Pictures sent as a JSON list of names or of {pic_name,width,height}. */
    static List<Map<String, Object>> pics(JsonElement e, String dir) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (e == null || !e.isJsonArray()) return out;
        for (JsonElement p : e.getAsJsonArray()) {
            if (p.isJsonPrimitive()) {
                out.add(m("url", s().urlOf(p.getAsString(), dir), "width", 0, "height", 0, "name", p.getAsString()));
            } else if (p.isJsonObject()) {
                JsonObject o = p.getAsJsonObject();
                String name = first(o, "pic_name", "fileName", "name", "url");
                if (name.isEmpty()) continue;
                out.add(m("url", s().urlOf(name, dir), "width", num(o, "width"), "height", num(o, "height"), "name", name));
            }
        }
        return out;
    }

    /** A video sent as {fileName,size,width,height,duration}; null when none. */
    static Map<String, Object> video(JsonElement e, String dir) {
        if (e == null || !e.isJsonObject()) return null;
        JsonObject o = e.getAsJsonObject();
        String name = first(o, "fileName", "videoUrl", "url");
        if (name.isEmpty()) return null;
        return m("url", s().urlOf(name, dir), "thumb", s().placeholder("video_thumb_" + Math.abs(name.hashCode()), 0x505050, 160, 90),
                "width", num(o, "width"), "height", num(o, "height"), "duration", num(o, "duration"), "size", num(o, "size"));
    }

    static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = AccountApi.str(o, k);
            if (!v.isEmpty() && !"null".equals(v)) return v;
        }
        return "";
    }

    static int num(JsonObject o, String k) {
        String v = AccountApi.str(o, k);
        try {
            return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Publishes a note (noteId null) or edits one of the user's notes. */
    static Object saveNote(Req q, String noteId) {
        Store.User me = q.me();
        Store.Note n;
        if (noteId == null) {
            n = new Store.Note();
            n.id = s().newId();
            n.userId = me.id;
            n.createTime = System.currentTimeMillis();
        } else {
            n = s().note(noteId);
            if (!n.userId.equals(me.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "只能编辑自己的笔记");
        }
        String content = q.s("noteContent");
        List<Map<String, Object>> pics = pics(q.json("picList"), "upload/note_pic");
        Map<String, Object> video = video(q.json("videoInfo"), "upload/note_video");
        int type = q.i("noteType", video != null ? 2 : 3);
        if (type == 2 && video == null) throw new ApiError(ApiStubServer.BAD_REQUEST, "请上传视频");
        if (content.isEmpty() && pics.isEmpty() && video == null) throw new ApiError(ApiStubServer.BAD_REQUEST, "笔记内容不能为空");
        List<String> topics = AccountApi.ids(q.s("topicList"));
        for (String t : topics) s().get(s().topics, t, "话题");
        List<String> kids = AccountApi.ids(q.s("childList"));
        for (String c : kids) s().childOf(me, c);
        String circleId = q.s("circleId");
        if (!circleId.isEmpty()) s().get(s().circles, circleId, "圈子").members.add(me.id);
        int signType = q.i("signType", 0);
        if (signType > 0) s().get(s().signTypes, String.valueOf(signType), "打卡类型");
        List<String> rel = AccountApi.ids(q.s("relTypeId"));
        for (String id : rel)
            if (!s().books.containsKey(id) && !s().poems.containsKey(id) && !s().products.containsKey(id))
                throw new ApiError(ApiStubServer.NOT_FOUND, "打卡内容不存在");
        n.content = content;
        n.noteType = type;
        n.pics.clear();
        n.pics.addAll(pics);
        n.video = video;
        n.topicIds.clear();
        n.topicIds.addAll(topics);
        n.childIds.clear();
        n.childIds.addAll(kids);
        n.circleId = circleId;
        n.signType = signType;
        n.relIds.clear();
        n.relIds.addAll(rel);
        n.modifyTime = System.currentTimeMillis();
        n.atUsers.clear();
        JsonElement at = q.json("atUid");
        if (at != null && at.isJsonArray())
            for (JsonElement e : at.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                String uid = AccountApi.str(e.getAsJsonObject(), "uid");
                Store.User u = s().users.get(uid);
                if (u == null) continue;
                n.atUsers.add(m("uid", u.id, "nick", u.nick));
                if (noteId == null) s().notify(u.id, "at", me.id, 1, n.id, "在笔记中@了你");
            }
        s().notes.put(n.id, n);
        return m("id", Integer.parseInt(n.id), "noteId", n.id, "noteType", String.valueOf(n.noteType),
                "noteContent", n.content, "signType", n.signType, "isEdit", noteId != null,
                "totalSignNum", signType > 0 ? GrowthApi.signsOf(me.id, String.valueOf(signType)) : Render.signCount(me.id));
    }

    static Object deleteNote(Req q) {
        Store.User me = q.me();
        Store.Note n = s().note(q.need("noteId"));
        if (!n.userId.equals(me.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "只能删除自己的笔记");
        s().notes.remove(n.id);
        s().comments.values().removeIf(c -> c.kind.equals("note") && c.objectId.equals(n.id));
        return m("status", 1, "id", n.id);
    }

    /** Like (actionType 1) or unlike (2); status 1 when it was done, 0 when nothing changed (already so). */
    static Object likeNote(Req q) {
        Store.User me = q.me();
        Store.Note n = s().note(q.need("noteId"));
        boolean changed;
        if (q.i("actionType", 1) == 1) {
            changed = n.likes.add(me.id);
            if (changed) s().notify(n.userId, "like", me.id, 1, n.id, "赞了你的笔记");
        } else {
            changed = n.likes.remove(me.id);
        }
        return m("status", changed ? 1 : 0, "total", n.likes.size(), "id", n.id);
    }

    static Object noteDetail(Req q) {
        Store.Note n = s().note(q.need("noteId"));
        String me = q.meId();
        if (s().blockedEither(me, n.userId)) throw new ApiError(ApiStubServer.NOT_FOUND, "笔记不存在或已删除");
        n.views++;
        Store.User u = s().user(n.userId);
        int liked = 0;
        for (Store.Note o : s().notesOf(u.id)) liked += o.likes.size();
        Map<String, Object> author = m("status", s().rel(me, u.id), "userId", u.id, "HeadImgFile", u.headImg,
                "userHeadImg", u.headImg, "userNick", u.nick, "userBio", u.bio, "userCity", u.cityName,
                "userCityId", u.cityId.isEmpty() ? 0 : Integer.parseInt(u.cityId),
                "birthday", (int) (Store.parseDate(u.birthday) / 1000), "gender", u.gender,
                "userFollowingNum", u.following.size(), "userFollowerNum", s().fansOf(u.id).size(),
                "userNoteNum", s().notesOf(u.id).size(), "userPoint", Render.points(u), "userLikedNum", liked,
                "honorTitle", u.honorTitle, "honorType", u.honorType, "userNo", "JZ" + u.id,
                "pushLikeNum", 1, "pushLikeNote", 1, "pushLikeSbj", 1, "userSubDesc", Render.subDesc(u));
        int commentCount = s().commentsOn("note", n.id).size();
        Map<String, Object> base = m("id", n.id, "authorId", n.userId, "title", Render.preview(n.content),
                "noteContent", n.content, "noteType", n.noteType, "signType", n.signType,
                "createTime", n.createTime / 1000, "lastModifyTime", n.modifyTime / 1000, "viewCount", n.views,
                "shareCount", n.shares, "commentCount", commentCount, "likeCount", n.likes.size(),
                "isLiked", Render.flag(n.likes.contains(me)), "isCollected", Render.flag(n.collects.contains(me)));
        List<Object> picList = new ArrayList<>();
        int maxW = 0, maxH = 0, i = 0;
        for (Map<String, Object> p : n.pics) {
            int w = (Integer) p.get("width"), h = (Integer) p.get("height");
            maxW = Math.max(maxW, w);
            maxH = Math.max(maxH, h);
            picList.add(m("id", i + 1, "note_id", Integer.parseInt(n.id), "user_id", Integer.parseInt(n.userId),
                    "pic_url", p.get("url"), "pic_filename", p.get("url"), "pic_width", w, "pic_height", h, "sort", i++,
                    "content", "", "mentioned_users", "", "create_time", (int) (n.createTime / 1000), "status", "1"));
        }
        List<Object> comments = new ArrayList<>();
        for (Store.Comment c : s().commentsOn("note", n.id))
            if (c.fId.isEmpty() && comments.size() < 3) comments.add(Render.comment(c, me, true));
        List<Object> topics = new ArrayList<>();
        for (String t : n.topicIds) if (s().topics.containsKey(t)) topics.add(Render.topic(s().topics.get(t), me));
        List<Object> kids = new ArrayList<>();
        for (String c : n.childIds) if (s().children.containsKey(c)) kids.add(Render.child(s().children.get(c)));
        List<Object> mentioned = new ArrayList<>();
        for (Map<String, Object> a : n.atUsers) {
            Store.User au = s().users.get((String) a.get("uid"));
            if (au != null) mentioned.add(m("userId", au.id, "userNick", au.nick, "userImg", au.headImg));
        }
        List<Object> products = new ArrayList<>();
        for (Store.Product p : s().products.values())
            if (n.content.contains(p.name.split(" ")[0])) products.add(ProductApi.noteProduct(p));
        List<Object> recommend = new ArrayList<>();
        for (Store.Note o : s().notes.values()) {
            if (o == n || recommend.size() >= 4 || s().blockedEither(me, o.userId)) continue;
            boolean shared = false;
            for (String t : o.topicIds) shared |= n.topicIds.contains(t);
            if (!shared) continue;
            Store.User ou = s().users.get(o.userId);
            Map<String, Object> v = Render.video(o.video);
            recommend.add(m("id", o.id, "itemType", 0, "title", Render.preview(o.content), "previewContent", o.content,
                    "noteType", o.noteType, "authorId", Integer.parseInt(o.userId), "userNick", ou.nick, "userHeadImg", ou.headImg,
                    "previewPhoto", o.pics.isEmpty() ? null : Render.photo(o.pics.get(0)),
                    "videoUrl", v == null ? "" : v.get("videoUrl"), "videoWmUrl", v == null ? "" : v.get("videoWmUrl"),
                    "videoThumbUrl", v == null ? "" : v.get("videoThumbUrl"),
                    "relLongReviews", new ArrayList<>(), "relProducts", new ArrayList<>()));
        }
        return m("isLikeNote", n.likes.contains(me), "AuthorInfo", author, "noteBaseInfo", base, "noteComments", comments,
                "picList", picList, "videoInfo", Render.video(n.video), "noteRecommend", recommend, "relProducts", products,
                "relLongReviews", new ArrayList<>(), "authorChilds", Render.children(u.id), "relChildList", kids,
                "maxW", maxW, "maxH", maxH, "mentionedUsers", mentioned,
                "circleInfo", Render.circle(s().circles.get(n.circleId), me), "topicList", topics,
                "signIn", Render.signIn(n), "relStatus", s().rel(me, u.id));
    }

    // ---- feeds ----

    /** Notes and reviews, newest first, hiding blocked users. */
    static List<Object> content(String me) {
        List<Object> all = new ArrayList<>();
        all.addAll(s().notes.values());
        all.addAll(s().reviews.values());
        all.removeIf(o -> s().blockedEither(me, owner(o)));
        all.sort((a, b) -> Long.compare(time(b), time(a)));
        return all;
    }

    static String owner(Object o) {
        return o instanceof Store.Note ? ((Store.Note) o).userId : ((Store.Review) o).userId;
    }

    static long time(Object o) {
        return o instanceof Store.Note ? ((Store.Note) o).createTime : ((Store.Review) o).createTime;
    }

    static Object feedItem(Object o, String me) {
        return o instanceof Store.Note ? Render.feedNote((Store.Note) o, me) : Render.feedReview((Store.Review) o, me);
    }

    static final String[][] TABS = {{"1", "推荐"}, {"2", "关注"}, {"3", "同龄"}, {"4", "打卡"}};

    static List<Object> tabContent(String tab, Req q) {
        List<Object> all = content(q.meId());
        if ("2".equals(tab)) {
            Store.User me = q.user;
            all.removeIf(o -> me == null || !me.following.contains(owner(o)));
        } else if ("3".equals(tab)) {
            all.removeIf(o -> !Render.sameAge(owner(o), q.meId()) && !owner(o).equals(q.meId()));
        } else if ("4".equals(tab)) {
            all.removeIf(o -> !(o instanceof Store.Note) || ((Store.Note) o).signType <= 0);
        }
        return all;
    }

    static Object homeTabs(Req q) {
        List<Object> out = new ArrayList<>();
        for (String[] t : TABS) {
            int n = "2".equals(t[0]) && q.user == null ? 0 : tabContent(t[0], q).size();
            out.add(m("tabId", t[0], "tabName", t[1], "tabNum", n, "defaultClickable", "1".equals(t[0]), "isRefresh", true));
        }
        return out;
    }

    static Map<String, Object> feed(List<Object> all, Req q, int size) {
        Map<String, Object> page = ApiStubServer.paged(all, q.page(), size, o -> feedItem(o, q.meId()));
        page.put("bannerInfo", new ArrayList<>());
        page.put("topicRecommend", new ArrayList<>());
        page.put("jumpInfo", null);
        return page;
    }

    static Object indexFeed(Req q) {
        String tab = q.s("tabId").isEmpty() ? "1" : q.s("tabId");
        boolean known = false;
        for (String[] t : TABS) known |= t[0].equals(tab);
        if (!known) throw new ApiError(ApiStubServer.NOT_FOUND, "没有这个频道");
        Map<String, Object> page = feed(tabContent(tab, q), q, 10);
        if (q.page() == 1 && "1".equals(tab)) {
            page.put("bannerInfo", MsgApi.banners());
            List<Object> topics = new ArrayList<>();
            for (Store.Topic t : s().topics.values()) if (t.activity) topics.add(Render.topic(t, q.meId()));
            page.put("topicRecommend", topics);
        }
        if ("3".equals(tab) && q.user != null && !q.user.ageConfigId.isEmpty())
            page.put("jumpInfo", m("tabId", "1", "showText", "看看更多推荐"));
        return page;
    }

    /** A user's page: tab 1 own notes and reviews, 2 collected, 3 liked, 4 clock-ins (by signType). */
    static Object userFeed(Req q) {
        String userId = q.s("userId").isEmpty() ? q.me().id : q.s("userId");
        s().user(userId);
        int tab = q.i("tab", 1);
        String signType = q.s("signType");
        List<Object> all = content(q.meId());
        all.removeIf(o -> {
            if (tab == 2) return !(o instanceof Store.Note ? ((Store.Note) o).collects : ((Store.Review) o).collects).contains(userId);
            if (tab == 3) return !(o instanceof Store.Note ? ((Store.Note) o).likes : ((Store.Review) o).likes).contains(userId);
            if (!owner(o).equals(userId)) return true;
            if (tab == 4) return !(o instanceof Store.Note) || ((Store.Note) o).signType <= 0
                    || !signType.isEmpty() && !"0".equals(signType) && !signType.equals(String.valueOf(((Store.Note) o).signType));
            return false;
        });
        return feed(all, q, 10);
    }

    // ---- topics ----

    static Object topicList(Req q) {
        String me = q.meId();
        List<Object> activity = new ArrayList<>(), mine = new ArrayList<>(), recommend = new ArrayList<>();
        List<String> used = new ArrayList<>();
        for (Store.Note n : s().notesOf(me)) for (String t : n.topicIds) if (!used.contains(t)) used.add(t);
        for (Store.Topic t : s().topics.values()) {
            if (t.activity) activity.add(Render.topic(t, me));
            else if (!used.contains(t.id)) recommend.add(Render.topic(t, me));
        }
        for (String t : used) if (s().topics.containsKey(t)) mine.add(Render.topic(s().topics.get(t), me));
        return m("activity", activity, "userTopics", mine, "recommend", recommend);
    }

    static Object topicGroups(Req q) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (Store.Topic t : s().topics.values())
            groups.computeIfAbsent(t.cate, k -> new ArrayList<>()).add(Render.topic(t, q.meId()));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : groups.entrySet())
            out.add(m("cateName", e.getKey(), "topics", e.getValue(), "isSelected", out.isEmpty()));
        return out;
    }

    /** A topic with its notes: tab 2 (最热, TopicHotFragment) most liked first, otherwise (1, 最新) newest first. */
    static Object topicNotes(Req q) {
        Store.Topic t = s().get(s().topics, q.need("topicId"), "话题");
        String me = q.meId();
        List<Store.Note> list = new ArrayList<>();
        for (Store.Note n : s().notes.values())
            if (n.topicIds.contains(t.id) && !s().blockedEither(me, n.userId)) list.add(n);
        if (q.i("tab", 2) == 2) list.sort((a, b) -> b.likes.size() - a.likes.size());
        else list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        Map<String, Object> notes = ApiStubServer.paged(list, q.page(), q.size(10),
                o -> Render.feedNote((Store.Note) o, me).get("content"));
        Map<String, Object> out = Render.topicBean(t, me);
        out.put("notes", notes);
        return out;
    }

    static Object searchTopic(Req q) {
        String kw = q.s("keyWord");
        List<Object> out = new ArrayList<>();
        for (Store.Topic t : s().topics.values())
            if (kw.isEmpty() || t.title.contains(kw) || t.desc.contains(kw)) out.add(Render.topic(t, q.meId()));
        return m("result", out);
    }

    // ---- search ----

    static void countSearch(Req q, String kw) {
        if (kw.isEmpty()) return;
        s().searchCounts.merge(kw, 1, Integer::sum);
        if (q.user != null) {
            q.user.searches.remove(kw);
            q.user.searches.add(0, kw);
        }
    }

    static Object hotKeywords(Req q) {
        List<String> hot = new ArrayList<>(s().searchCounts.keySet());
        hot.sort((a, b) -> s().searchCounts.get(b) - s().searchCounts.get(a));
        for (Store.Topic t : s().topics.values()) if (hot.size() < 8 && !hot.contains(t.title)) hot.add(t.title);
        List<String> mine = q.user == null ? new ArrayList<>() : new ArrayList<>(q.user.searches);
        return m("defaultSearch", hot.isEmpty() ? "" : hot.get(0), "hotSearch", hot.subList(0, Math.min(8, hot.size())),
                "searchKeyList", mine.subList(0, Math.min(10, mine.size())));
    }

    static Object search(Req q) {
        String kw = q.s("keyword");
        String me = q.meId();
        countSearch(q, kw);
        List<Object> topics = new ArrayList<>(), users = new ArrayList<>(), products = new ArrayList<>();
        List<Object> feed = new ArrayList<>();
        if (!kw.isEmpty()) {
            for (Store.Topic t : s().topics.values()) if (t.title.contains(kw)) topics.add(Render.topic(t, me));
            for (Store.User u : s().users.values())
                if (!u.teacher && u.nick.contains(kw) && !s().blockedEither(me, u.id)) users.add(Render.user(u, me));
            for (Store.Product p : s().products.values())
                if (p.name.contains(kw) || p.shortDescr.contains(kw)) products.add(ProductApi.searchProduct(p));
            for (Object o : content(me)) {
                String text = o instanceof Store.Note ? ((Store.Note) o).content : ((Store.Review) o).content;
                if (text.contains(kw)) feed.add(o);
            }
        }
        int size = 10;
        List<Object> page = new ArrayList<>();
        for (Object o : ApiStubServer.slice(feed, q.page(), size)) page.add(feedItem(o, me));
        return m("currentPage", q.page(), "totalNums", feed.size(), "totalPages", ApiStubServer.pages(feed.size(), size),
                "topicResult", q.page() == 1 ? topics : new ArrayList<>(), "userResult", q.page() == 1 ? users : new ArrayList<>(),
                "productResult", q.page() == 1 ? products : new ArrayList<>(), "feedResult", page);
    }

    // ---- comments ----

    /** The comment kind for a type the app sends: note, short_review, long_review. */
    static String kind(String type) {
        switch (type) {
            case "note":
            case "1":
                return "note";
            case "long_review":
            case "2":
                return "long_review";
            case "short_review":
            case "review":
            case "6":
                return "short_review";
            default:
                throw new ApiError(ApiStubServer.BAD_REQUEST, "不支持的评论类型 " + type);
        }
    }

    /** The owner of the object a comment is on; unknown objects are refused. */
    static String objectOwner(String kind, String id) {
        if (kind.equals("note")) return s().note(id).userId;
        Store.Review r = s().review(id);
        if (r.isLong != kind.equals("long_review")) throw new ApiError(ApiStubServer.NOT_FOUND, "点评不存在或已删除");
        return r.userId;
    }

    static Object addComment(Req q, String kind, String objectId) {
        Store.User me = q.me();
        String owner = objectOwner(kind, objectId);
        String content = q.need("content");
        if (s().blockedEither(me.id, owner)) throw new ApiError(ApiStubServer.BAD_REQUEST, "对方已设置权限，无法评论");
        String replyId = q.s("replyId"), fId = q.s("fId");
        if ("0".equals(replyId)) replyId = "";
        if ("0".equals(fId)) fId = "";
        Store.Comment reply = null;
        if (!replyId.isEmpty()) {
            reply = s().get(s().comments, replyId, "评论");
            if (!reply.objectId.equals(objectId)) throw new ApiError(ApiStubServer.NOT_FOUND, "评论不存在");
            if (fId.isEmpty()) fId = reply.fId.isEmpty() ? reply.id : reply.fId;
        }
        if (!fId.isEmpty()) s().get(s().comments, fId, "评论");
        Store.Comment c = Seed.comment(s(), kind, objectId, me.id, content, fId, replyId, System.currentTimeMillis());
        for (String at : AccountApi.ids(q.s("atUser")))
            if (s().users.containsKey(at)) {
                c.atUids.add(at);
                s().notify(at, "at", me.id, objType(kind), objectId, "在评论中@了你");
            }
        int objType = objType(kind);
        if (reply != null) s().notify(reply.userId, "comment", me.id, objType, objectId, "回复了你: " + content);
        else s().notify(owner, "comment", me.id, objType, objectId, "评论了你: " + content);
        return m("id", c.id, "status", s().commentsOn(kind, objectId).size());
    }

    static int objType(String kind) {
        return kind.equals("note") ? 1 : kind.equals("long_review") ? 2 : 6;
    }

    /** Deletes a comment (the writer, or the owner of what it is on) with its replies. */
    static Object deleteComment(Req q) {
        Store.User me = q.me();
        Store.Comment c = s().get(s().comments, q.need("objectId"), "评论");
        String owner;
        try {
            owner = objectOwner(c.kind, c.objectId);
        } catch (ApiError e) {
            owner = "";
        }
        if (!c.userId.equals(me.id) && !owner.equals(me.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "只能删除自己的评论");
        s().comments.remove(c.id);
        s().comments.values().removeIf(o -> c.id.equals(o.fId) || c.id.equals(o.replyId));
        return m("status", s().commentsOn(c.kind, c.objectId).size(), "id", c.id);
    }

    static Object commentList(Req q) {
        String kind = kind(q.need("type"));
        String objectId = q.need("objectTypeId");
        objectOwner(kind, objectId);
        List<Store.Comment> top = new ArrayList<>();
        for (Store.Comment c : s().commentsOn(kind, objectId)) if (c.fId.isEmpty()) top.add(c);
        top.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return ApiStubServer.paged(top, q.page(), q.size(10), o -> Render.comment((Store.Comment) o, q.meId(), true));
    }

    static Object subCommentList(Req q) {
        String kind = kind(q.need("type"));
        Store.Comment f = s().get(s().comments, q.need("fId"), "评论");
        List<Store.Comment> subs = new ArrayList<>();
        for (Store.Comment c : s().comments.values()) if (f.id.equals(c.fId) && c.kind.equals(kind)) subs.add(c);
        return ApiStubServer.paged(subs, q.page(), q.size(10), o -> Render.comment((Store.Comment) o, q.meId(), false));
    }

    static Object likeComment(Req q) {
        Store.User me = q.me();
        Store.Comment c = s().get(s().comments, q.need("commentId"), "评论");
        boolean changed;
        if (q.i("actionType", 1) == 1) {
            changed = c.likes.add(me.id);
            if (changed) s().notify(c.userId, "like", me.id, objType(c.kind), c.objectId, "赞了你的评论");
        } else {
            changed = c.likes.remove(me.id);
        }
        return m("status", changed ? 1 : 0, "total", c.likes.size(), "id", c.id);
    }

    /**
     * Collect (actionType 1) or drop: objType 1 note, 2 long review, 6 short review, else a product; status 1 when done. A new
     * collect of a note or review is a notice to its owner among the likes ("赞和收藏").
     */
    static Object collect(Req q) {
        Store.User me = q.me();
        String id = q.need("objId");
        int objType = q.i("objType", 1);
        java.util.Set<String> set;
        String owner = null;
        if (objType == 1) {
            set = s().note(id).collects;
            owner = s().note(id).userId;
        } else if (objType == 2 || objType == 6) {
            set = s().review(id).collects;
            owner = s().review(id).userId;
        } else set = s().product(id).collects;
        boolean changed = q.i("actionType", 1) == 1 ? set.add(me.id) : set.remove(me.id);
        if (changed && q.i("actionType", 1) == 1) s().notify(owner, "like", me.id, objType, id, objType == 1 ? "收藏了你的笔记" : "收藏了你的点评");
        return m("status", changed ? 1 : 0, "total", set.size(), "id", id);
    }

    /** Share texts of a note, review, product or topic; share_type 2 asks for the poster texts too. */
    static Object shareInfo(Req q) {
        String type = q.need("type"), id = q.need("id");
        String title, text, icon, path;
        switch (type) {
            case "note": {
                Store.Note n = s().note(id);
                Store.User u = s().user(n.userId);
                title = u.nick + "的笔记";
                text = Render.preview(n.content);
                icon = n.pics.isEmpty() ? u.headImg : (String) n.pics.get(0).get("url");
                path = "note/" + n.id;
                break;
            }
            case "longreview":
            case "long_review":
            case "short_review":
            case "review": {
                Store.Review r = s().review(id);
                Store.Product p = s().product(r.productId);
                title = "「" + p.name + "」的家长评";
                text = Render.preview(r.content);
                icon = p.logo;
                path = "review/" + r.id;
                break;
            }
            case "product": {
                Store.Product p = s().product(id);
                title = p.name;
                text = p.shortDescr + " · " + s().avgRating(p.id) + "分";
                icon = p.logo;
                path = "product/" + p.id;
                break;
            }
            case "person": {
                Store.User u = s().user(id);
                title = u.nick + "的主页";
                text = u.bio.isEmpty() ? s().notesOf(u.id).size() + "篇笔记" : u.bio;
                icon = u.headImg;
                path = "person/" + u.id;
                break;
            }
            case "topic": {
                Store.Topic t = s().get(s().topics, id, "话题");
                title = "#" + t.title + "#";
                text = t.desc;
                icon = t.pic;
                path = "topic/" + t.id;
                break;
            }
            default:
                throw new ApiError(ApiStubServer.BAD_REQUEST, "不支持的分享类型 " + type);
        }
        String url = s().baseUrl + "share/" + path + (q.user == null ? "" : "?share_uid=" + q.user.id);
        List<Object> out = new ArrayList<>();
        out.add(m("share_url", url, "share_title", title, "share_content", text, "icon_url", icon));
        if (q.i("share_type", 1) == 2)
            out.add(m("share_url", url, "share_title", title, "share_content", "长按识别二维码查看", "icon_url", icon));
        return out;
    }

    static final String[] RISKY = {"加微信", "加vx", "微信号", "代购", "刷单", "兼职", "广告", "二维码", "赌", "色情"};

    /** status false when the text holds a banned word or a phone number (and, for NICKNAME, a taken nick). */
    static Object textRisk(Req q) {
        String text = q.s("text");
        List<String> hits = new ArrayList<>();
        for (String w : RISKY) if (text.toLowerCase().contains(w)) hits.add(w);
        if (text.matches(".*1\\d{10}.*")) hits.add("手机号");
        if ("NICKNAME".equalsIgnoreCase(q.s("channel"))) {
            if (text.isEmpty() || text.length() > 16) hits.add("昵称长度");
            if (AccountApi.nickTaken(text, q.meId())) hits.add("昵称已被使用");
        }
        return m("status", hits.isEmpty(), "riskLevel", hits.isEmpty() ? "PASS" : "REJECT", "words", hits);
    }
}
