// Stand-in for the app's backend API: messages and notices of the stand-in server, and the endpoints that
// configure screens (switches, banners, home config, tabs, version, music, circles, COS key), each
// computed from the server's state.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.ApiStubServer.ApiError;
import static stubserver.ApiStubServer.Handler;
import static stubserver.ApiStubServer.Req;
import static stubserver.ApiStubServer.m;
import static stubserver.ApiStubServer.route;

class MsgApi {

    /** The newest app version the server knows of (the manifest's versionName). */
    static final String LATEST_VERSION = "1.0.0";

    static Store s() {
        return ApiStubServer.store;
    }

    static void register(Map<String, Handler> r) {
        route(r, "app_v1/notice/index", MsgApi::messageIndex);
        route(r, "app_v1/notice/user_unread_total", q -> m("total", unread(q.me().id, null), "status", 1));
        route(r, "app_v2/notice/user_notice", MsgApi::userNotices);
        route(r, "app_v2/notice/set_notice_read", MsgApi::setRead);
        route(r, "app_v2/notice/sys_notice", MsgApi::systemNotices);
        route(r, "app_v2/notice/get_notice", MsgApi::latestNotice);
        route(r, "app_v2/notice/get_notice_pro", MsgApi::latestNotice);
        route(r, "app_v2/notice/activity_selected_list", MsgApi::activities);
        route(r, "app_v2/notice/set_activity_read", MsgApi::setActivityRead);
        route(r, "app_v1/index/unsetComment", MsgApi::flaggedComments);
        route(r, "app_v1/switch_list", MsgApi::switches);
        route(r, "app_v1/versionUpdate", MsgApi::version);
        route(r, "app_v1/indexBanner", q -> m("bannerInfo", banners()));
        route(r, "app_v1/index/prop_win_config", MsgApi::homeConfig);
        route(r, "app_v1/index/opConfig", MsgApi::opConfig);
        route(r, "app_v2/index/opConfig", MsgApi::opConfig);
        route(r, "app_v1/index/choose", MsgApi::indexChoose);
        route(r, "app_v1/index/choose/save", MsgApi::saveIndexChoose);
        route(r, "app_v1/music_list", MsgApi::music);
        route(r, "app_v1/circle/joined", MsgApi::circles);
        route(r, "app_v1/taskRating", MsgApi::taskRating);
        route(r, "app_v1/taskPush", q -> m("status", unread(q.me().id, null) > 0 ? 1 : 0, "total", unread(q.me().id, null)));
        route(r, "app_v1/task/switch", MsgApi::taskSwitch);
        route(r, "app_v1/signWaLink", MsgApi::miniProgram);
        route(r, "app_v1/get_cos_key", MsgApi::cosKey);
    }

    // ---- notices ----

    /** The notice types a message page shows: comment includes @ mentions. */
    static boolean ofType(Store.Notice n, String type) {
        if (type == null || type.isEmpty()) return !n.type.equals("sys");
        if (type.equals("comment")) return n.type.equals("comment") || n.type.equals("at");
        return n.type.equals(type);
    }

    static List<Store.Notice> notices(String userId, String type) {
        List<Store.Notice> out = new ArrayList<>();
        for (Store.Notice n : s().notices.values())
            if ((n.userId.equals(userId) || n.type.equals("sys") && n.userId.isEmpty()) && ofType(n, type)) out.add(n);
        out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return out;
    }

    static int unread(String userId, String type) {
        int n = 0;
        for (Store.Notice x : notices(userId, type)) if (!x.read) n++;
        return n;
    }

    static Object messageIndex(Req q) {
        Store.User me = q.me();
        List<Store.Notice> sys = notices(me.id, "sys");
        Store.Notice last = sys.isEmpty() ? null : sys.get(0);
        Map<String, Object> sysInfo = m("msgInfo", last == null ? "暂无公告" : last.content,
                "showTime", last == null ? "" : Store.showTime(last.createTime), "userHeadImg", s().placeholder("sys_icon", 0xF5B041, 48, 48));
        List<Store.Notice> mine = notices(me.id, null);
        Store.Notice latest = mine.isEmpty() ? null : mine.get(0);
        Store.User sender = latest == null ? null : s().users.get(latest.senderId);
        return m("newCommentAt", unread(me.id, "comment"), "newFollowTotal", unread(me.id, "follow"),
                "newLikesTotal", unread(me.id, "like"), "newSysNoticeTotal", unread(me.id, "sys"),
                "noteHelperTotal", unread(me.id, null), "sysNotice", sysInfo,
                "noterHelper", m("msgInfo", latest == null ? "还没有新消息" : (sender == null ? "" : sender.nick) + latest.content,
                        "showTime", latest == null ? "" : Store.showTime(latest.createTime),
                        "userHeadImg", sender == null ? s().placeholder("helper_icon", 0x5DADE2, 48, 48) : sender.headImg));
    }

    static Map<String, Object> noticeItem(Store.Notice n, String me) {
        Store.User u = s().users.get(n.senderId);
        String img = "";
        if (n.objType == 1 && s().notes.containsKey(n.objectId) && !s().notes.get(n.objectId).pics.isEmpty())
            img = (String) s().notes.get(n.objectId).pics.get(0).get("url");
        int rel = u == null ? 0 : s().rel(me, u.id);
        String link = n.deepLink != null && !n.deepLink.isEmpty() ? n.deepLink : n.objType == 1 ? "xnote://open?type=1&id=" + n.objectId : n.objType == 2 ? "xnote://open?type=2&id=" + n.objectId
                : n.objType == 6 ? "jzbj://review?reviewsId=" + n.objectId : u == null ? "" : "xnote://open?type=18&id=" + u.id;
        return m("id", n.id, "userId", n.userId, "senderId", n.senderId, "senderNickName", u == null ? "家长笔记" : u.nick,
                "senderHeadImg", u == null ? s().placeholder("sys_icon", 0xF5B041, 48, 48) : u.headImg,
                "noticeMsgContent", n.content, "objectId", n.objectId, "objType", n.objType, "noticeImgUrl", img,
                "createTime", n.createTime / 1000, "showTime", Store.showTime(n.createTime), "deepLink", link,
                "followedStatus", rel, "commentStatus", n.type.equals("comment") ? 1 : 0,
                "msgShowType", n.type.equals("follow") ? 3 : n.type.equals("like") ? 1 : 2);
    }

    /** A user's notices of one type; the unread ones are listed in newData as well. */
    static Object userNotices(Req q) {
        Store.User me = q.me();
        String type = q.need("type");
        List<Store.Notice> list = notices(me.id, type);
        Map<String, Object> page = ApiStubServer.paged(list, q.page(), q.size(20), o -> noticeItem((Store.Notice) o, me.id));
        List<Object> fresh = new ArrayList<>();
        if (q.page() == 1) for (Store.Notice n : list) if (!n.read) fresh.add(noticeItem(n, me.id));
        page.put("newData", fresh);
        return page;
    }

    static Object setRead(Req q) {
        Store.User me = q.me();
        int n = 0;
        for (Store.Notice x : notices(me.id, q.s("type")))
            if (!x.read && !x.userId.isEmpty()) {
                x.read = true;
                n++;
            }
        return m("status", String.valueOf(n));
    }

    static Object systemNotices(Req q) {
        Store.User me = q.me();
        List<Store.Notice> list = notices(me.id, "sys");
        Map<String, Object> page = ApiStubServer.paged(list, q.page(), q.size(20), o -> {
            Store.Notice n = (Store.Notice) o;
            return m("id", n.id, "title", "系统公告", "content", n.content, "noticeMsgContent", n.content,
                    "showTime", Store.showTime(n.createTime), "createTime", n.createTime / 1000, "deepLink", n.deepLink, "isRead", n.read);
        });
        page.put("list", page.get("data"));
        return page;
    }

    /** The newest unread notice (for the in-app banner) and the unread count. */
    static Object latestNotice(Req q) {
        if (q.user == null) return m("total", 0, "notice", null);
        List<Store.Notice> list = notices(q.user.id, null);
        Store.Notice first = null;
        for (Store.Notice n : list) if (!n.read) {
            first = n;
            break;
        }
        Store.User u = first == null ? null : s().users.get(first.senderId);
        return m("total", unread(q.user.id, null), "notice", first == null ? null : noticeItem(first, q.user.id),
                "user", first == null ? null : m("icon", u == null ? "" : u.headImg, "subContent",
                        (u == null ? "" : u.nick) + first.content, "deepLink", noticeItem(first, q.user.id).get("deepLink")));
    }

    /** Activity topics as the activity centre, with what the user has read. */
    static Object activities(Req q) {
        List<Object> list = new ArrayList<>();
        for (Store.Topic t : s().topics.values())
            if (t.activity)
                list.add(m("activityId", t.id, "activityTitle", t.title, "activitySummary", t.desc, "activityImg", t.pic,
                        "createTime", t.createTime / 1000, "deepLink", "xnote://open?type=15&id=" + t.id,
                        "hasRead", q.user != null && q.user.readActivities.contains(t.id)));
        int unread = 0;
        for (Object o : list) if (!(Boolean) ((Map<?, ?>) o).get("hasRead")) unread++;
        return m("list", list, "unreadNum", unread);
    }

    static Object setActivityRead(Req q) {
        Store.User me = q.me();
        Store.Topic t = s().get(s().topics, q.need("activityId"), "活动");
        if (!t.activity) throw new ApiError(ApiStubServer.NOT_FOUND, "活动不存在");
        me.readActivities.add(t.id);
        return m("status", "1");
    }

    /** The user's comments that the text check flags as likely ads. */
    static Object flaggedComments(Req q) {
        Store.User me = q.me();
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : s().comments.values()) {
            if (!c.userId.equals(me.id)) continue;
            boolean risky = c.content.matches(".*1\\d{10}.*");
            for (String w : NoteApi.RISKY) risky |= c.content.toLowerCase().contains(w);
            if (risky) list.add(m("commentId", c.id, "content", c.content, "objectId", c.objectId, "type", c.kind));
        }
        return m("status", list.isEmpty() ? 0 : 1, "num", list.size(), "list", list,
                "text", list.isEmpty() ? "" : "你有" + list.size() + "条评论疑似广告，已被隐藏");
    }

    // ---- configuration computed from state ----

    static Object switches(Req q) {
        boolean signed = q.user != null && Render.signCount(q.user.id) > 0;
        return m("shareSwitch", 1, "signGuideSwitch", signed ? 0 : 1, "status", 1, "result", true);
    }

    static int[] version(String v) {
        String[] parts = v.split("\\.");
        int[] out = new int[3];
        for (int i = 0; i < 3 && i < parts.length; i++) {
            try {
                out[i] = Integer.parseInt(parts[i].replaceAll("\\D.*", ""));
            } catch (NumberFormatException e) {
                out[i] = 0;
            }
        }
        return out;
    }

    /** updateStatus 0 up to date, 1 a newer version exists (the client sends appVersion). */
    static Object version(Req q) {
        int[] have = version(q.s("appVersion")), latest = version(LATEST_VERSION);
        int cmp = 0;
        for (int i = 0; i < 3 && cmp == 0; i++) cmp = Integer.compare(have[i], latest[i]);
        boolean older = cmp < 0;
        return m("updateStatus", older ? 1 : 0, "popupText", older ? "发现新版本 " + LATEST_VERSION + "，欢迎更新" : "",
                "packageUrl", older ? s().baseUrl + "cos/release/jzbj-" + LATEST_VERSION + ".apk" : "");
    }

    /** Banners: the best-rated products, then the activity topics. */
    static List<Object> banners() {
        List<Object> out = new ArrayList<>();
        for (Store.Product p : ProductApi.byRating()) {
            if (out.size() >= 3) break;
            out.add(m("bannerId", p.id, "bannerContent", p.name + " · " + s().avgRating(p.id) + "分", "imgUrl", p.pics.get(1),
                    "bannerUrl", "xnote://open?type=6&id=" + p.id, "urlType", "2"));
        }
        for (Store.Topic t : s().topics.values())
            if (t.activity)
                out.add(m("bannerId", t.id, "bannerContent", t.title, "imgUrl", t.pic,
                        "bannerUrl", "xnote://open?type=15&id=" + t.id, "urlType", "1"));
        return out;
    }

    /** Pop-ups: the activity topics the user has not read; the splash switch is on while any is left. */
    static Object homeConfig(Req q) {
        List<Object> pops = new ArrayList<>(), icons = new ArrayList<>();
        for (Store.Topic t : s().topics.values()) {
            if (!t.activity) continue;
            boolean read = q.user != null && q.user.readActivities.contains(t.id);
            Map<String, Object> o = m("id", t.id, "title", t.title, "picUrl", t.pic, "sort", icons.size() + 1,
                    "deepLink", "xnote://open?type=15&id=" + t.id);
            icons.add(o);
            if (!read) pops.add(o);
        }
        return m("openScreenSwitch", pops.isEmpty() ? 0 : 1, "floatIcon", icons, "propWin", pops);
    }

    static Map<String, Object> topList(String title, String more, List<Object> items) {
        return m("title", title, "more_link", more, "item", items);
    }

    static Object opConfig(Req q) {
        String me = q.meId();
        List<Object> banner = new ArrayList<>();
        int pos = 0;
        for (Object b : banners()) {
            Map<?, ?> bm = (Map<?, ?>) b;
            banner.add(m("title", bm.get("bannerContent"), "sub_title", "", "name", bm.get("bannerContent"),
                    "position", String.valueOf(pos++), "pic", bm.get("imgUrl"), "deep_link", bm.get("bannerUrl"), "pic_text", ""));
        }
        List<Object> evaluation = new ArrayList<>();
        for (Store.Review r : s().reviews.values()) {
            if (!r.isLong) continue;
            Store.Product p = s().products.get(r.productId);
            evaluation.add(m("title", r.summary, "sub_title", p.name, "name", s().users.get(r.userId).nick,
                    "position", String.valueOf(evaluation.size()), "pic", p.logo,
                    "deep_link", "xnote://open?type=2&id=" + r.id, "pic_text", r.ratings + "分"));
        }
        List<Object> subjects = new ArrayList<>();
        for (Store.Named sub : s().subjects.values())
            subjects.add(m("title", sub.name, "sub_title", "", "name", sub.name, "position", String.valueOf(subjects.size()),
                    "pic", s().placeholder("subject_" + sub.id, 0x9FC5E8, 48, 48), "deep_link", "xnote://open?type=17&tabId=" + sub.id, "pic_text", ""));
        List<Object> newTopics = new ArrayList<>();
        for (Store.Topic t : s().topics.values())
            if (newTopics.size() < 3) newTopics.add(Render.topicBean(t, me));
        List<Object> childKnowledge = new ArrayList<>(), childAchievement = new ArrayList<>();
        if (q.user != null)
            for (Store.Child c : s().childrenOf(me)) {
                for (Map.Entry<String, Integer> e : c.knowledgeStatus.entrySet())
                    if (e.getValue() == 1 && s().knowledges.containsKey(e.getKey())) {
                        Store.Knowledge k = s().knowledges.get(e.getKey());
                        childKnowledge.add(m("childId", c.id, "childNick", c.nick, "childHeadImg", c.headImg, "knowledgeId", k.id,
                                "title", k.name, "bgImg", k.bgImg, "deepLink", "jzbj://knowledge?knowledgeId=" + k.id));
                    }
                childAchievement.add(GrowthApi.childAchievement(c));
            }
        Store.Circle circle = s().circles.values().iterator().next();
        List<Object> joins = new ArrayList<>();
        for (String uid : circle.members) {
            Store.User u = s().users.get(uid);
            if (u != null) joins.add(m("nickName", u.nick, "userHeadImg", u.headImg));
        }
        Store.Knowledge k = s().knowledges.values().iterator().next();
        List<Object> planNotices = new ArrayList<>();
        for (String p : k.planIds) planNotices.add(m("title", s().plans.get(p).title, "deepLink", "jzbj://growPlan?growPlanId=" + p));
        Map<String, Object> circlePlan = m("title", k.name, "desc", k.desc, "picUrl", k.bgImg,
                "deepLink", "jzbj://knowledge?knowledgeId=" + k.id, "buttonText", "去看看", "buttonDeepLink", "jzbj://knowledge?knowledgeId=" + k.id,
                "goldNums", String.valueOf(k.planIds.size() * 10), "planCurrentStep", "1", "planTotalCycle", String.valueOf(k.planIds.size()),
                "planStatus", 0, "joinList", joins, "noticeList", planNotices);
        return m("homeBanner", topList("精选", "", banner), "homeEvaluation", topList("深度长评", "xnote://open?type=17", evaluation),
                "homeSubject", topList("分类", "xnote://open?type=17", subjects), "commentNotice", q.user == null ? null : flaggedComments(q),
                "circlePlan", circlePlan, "homeCircle", m("circleId", circle.id, "circleName", circle.name, "circleLogo", circle.pic,
                        "memberNum", circle.members.size()),
                "childKnowledge", childKnowledge, "midnightMeeting", midnightMeeting(), "newPerTopic", newTopics, "childAchievement", childAchievement);
    }

    /** MidnightMeetingBean: the parents' night chat room is shown from 21:00 to 24:00. */
    static Map<String, Object> midnightMeeting() {
        int hour = java.time.LocalTime.now().getHour();
        return m("isDisplay", hour >= 21 ? 1 : 0, "chatRoomName", "夜话家长会 · " + s().chatRecords.size() + "个聊天室");
    }

    static final String[][] CHOOSE = {{"1", "看推荐"}, {"2", "看关注"}, {"3", "看同龄"}, {"4", "看打卡"}};

    static Object indexChoose(Req q) {
        String chosen = q.user == null ? "" : q.user.indexChooseId;
        List<Object> answers = new ArrayList<>();
        for (String[] c : CHOOSE) answers.add(m("id", c[0], "title", c[1], "isSelect", c[0].equals(chosen)));
        return m("question", m("question", "打开家长笔记时，你想先看什么？", "answer", answers), "chooseId", chosen);
    }

    static Object saveIndexChoose(Req q) {
        Store.User me = q.me();
        String id = q.need("id");
        boolean known = false;
        for (String[] c : CHOOSE) known |= c[0].equals(id);
        if (!known) throw new ApiError(ApiStubServer.NOT_FOUND, "选项不存在");
        me.indexChooseId = id;
        return indexChoose(q);
    }

    /** Background music for videos: short tones the server generates and serves from its file store. */
    static Object music(Req q) {
        String[] names = {"温柔时光", "快乐童年", "安静午后"};
        double[] hz = {262, 330, 392};
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < names.length; i++)
            out.add(m("file_name", names[i], "url", s().tone("music_" + (i + 1), hz[i], 2)));
        return out;
    }

    static Object circles(Req q) {
        List<Object> joined = new ArrayList<>(), other = new ArrayList<>();
        for (Store.Circle c : s().circles.values()) {
            Map<String, Object> o = Render.circle(c, q.meId());
            o.put("deepLink", GrowthApi.circleLink(c));
            o.put("itemType", 1);
            (c.members.contains(q.meId()) ? joined : other).add(o);
        }
        return m("joinedCircle", joined, "recmdCircle", other);
    }

    /** Asks for an app rating (status 1) once the user has published three notes. */
    static Object taskRating(Req q) {
        int n = s().notesOf(q.me().id).size();
        return m("status", n >= 3 ? 1 : 0, "total", n);
    }

    /** status 1 while the user still has setup tasks: a child to add or a first note to publish. */
    static Object taskSwitch(Req q) {
        Store.User me = q.me();
        int left = (s().childrenOf(me.id).isEmpty() ? 1 : 0) + (s().notesOf(me.id).isEmpty() ? 1 : 0);
        return m("status", left > 0 ? 1 : 0, "total", left);
    }

    static Object miniProgram(Req q) {
        String uid = q.meId();
        return m("userName", "gh_jzbj_sign", "path", "pages/sign/index?uid=" + uid,
                "url", s().baseUrl + "share/sign" + (uid.isEmpty() ? "" : "?share_uid=" + uid), "miniprogramType", 0);
    }

    /**
     * Temporary COS keys. The region is this server's address, {@code <base>}: the COS stand-in
     * PUTs an object to {@code <region>/cos/<key>}, and it is served back from the same URL.
     */
    static Object cosKey(Req q) {
        long now = System.currentTimeMillis() / 1000;
        String session = s().newToken();
        return m("bucketConfig", m("bucket", "jzbj", "region", s().baseUrl),
                "credentials", m("tmpSecretId", "stub-" + session.substring(0, 8), "tmpSecretKey", session.substring(8),
                        "sessionToken", session),
                "startTime", (int) now, "expiredTime", (int) (now + 1800),
                "expiration", java.time.Instant.ofEpochSecond(now + 1800).toString(), "requestId", s().newId());
    }
}
