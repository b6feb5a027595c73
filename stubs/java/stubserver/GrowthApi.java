// Stand-in for the app's backend API: growth on the stand-in server - clock-in types, books and poetry,
// collections (合集) with grow plans, the growth handbook, growth and monthly reports, achievements.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.ApiStubServer.ApiError;
import static stubserver.ApiStubServer.Handler;
import static stubserver.ApiStubServer.Req;
import static stubserver.ApiStubServer.m;
import static stubserver.ApiStubServer.route;

/**
 * Serves the growth endpoints out of the shared in-memory store that ApiStubServer holds, and
 * register maps each path to a handler that reads the request and returns maps and lists built
 * with m. A clock-in is a note with a positive signType. doneBy walks a child's clock-ins from the
 * end of that list backwards, so putIfAbsent keeps the time of the last-listed note for each book
 * or poem id, and a suit's clock-in marks its sub-books too. Achievement progress, the handbook
 * and the growth and monthly reports all count against that map, and an achievement counts as
 * finished once every one of its book ids is in it. Joining or leaving a plan or collection writes
 * the child's planStatus and knowledgeStatus maps, which the detail handlers read back as
 * checkStatus.
 */
class GrowthApi {

    static Store s() {
        return ApiStubServer.store;
    }

    static void register(Map<String, Handler> r) {
        route(r, "app_v1/app_sign/type_list", GrowthApi::signTypes);
        route(r, "app_v1/home/signMenu", GrowthApi::signMenu);
        route(r, "app_v1/app_sign/search_poetry", GrowthApi::searchPoetry);
        route(r, "app_v1/app_sign/poetry_detail", GrowthApi::poetryDetail);
        route(r, "app_v1/app_sign/search_book", GrowthApi::searchBooks);
        route(r, "app_v1/app_sign/suit_book_detail", GrowthApi::suitDetail);
        route(r, "app_v1/app_sign/last_sign_book", GrowthApi::lastSignBooks);
        route(r, "app_v1/sign/query_book", GrowthApi::queryBook);
        route(r, "app_v1/sign/report_book", GrowthApi::reportBook);
        route(r, "app_v1/knowledge/list_menu", GrowthApi::knowledgeMenu);
        route(r, "app_v1/knowledge/list", GrowthApi::knowledgeList);
        route(r, "app_v1/knowledge/detail", GrowthApi::knowledgeDetail);
        route(r, "app_v1/knowledge/plan_detail", GrowthApi::planDetail);
        route(r, "app_v1/knowledge/child_opt_plan", GrowthApi::optPlan);
        route(r, "app_v1/knowledge/child_opt_knowledge", GrowthApi::optKnowledge);
        route(r, "app_v1/get_default_knowledge", GrowthApi::defaultKnowledge);
        route(r, "app_v1/set_default_knowledge", GrowthApi::setDefaultKnowledge);
        route(r, "app_v1/knowledge/child_open_manual", GrowthApi::openManual);
        route(r, "app_v1/knowledge/child_grow_manual", GrowthApi::growManual);
        route(r, "app_v1/report/child_grow_report", GrowthApi::growReport);
        route(r, "app_v1/report/child_month_report", GrowthApi::monthReport);
        route(r, "app_v1/achievement/finishList", GrowthApi::achievementWall);
        route(r, "app_v1/achievement/child_achievement", GrowthApi::childAchievements);
        route(r, "app_v1/achievement/detail", GrowthApi::achievementDetail);
        route(r, "app_v1/achievement/itemList", GrowthApi::achievementItems);
    }

    // ---- clock-in counts ----

    static int signsOf(String userId, String typeId) {
        int n = 0;
        for (Store.Note note : s().notes.values())
            if (note.userId.equals(userId) && note.signType > 0 && (typeId == null || String.valueOf(note.signType).equals(typeId))) n++;
        return n;
    }

    /** Clock-ins of a user (or of one child when childId is given), newest first. */
    static List<Store.Note> signs(String userId, String childId) {
        List<Store.Note> out = new ArrayList<>();
        for (Store.Note n : s().notesOf(userId))
            if (n.signType > 0 && (childId == null || n.childIds.contains(childId))) out.add(n);
        return out;
    }

    /** Books (a suit counts its books) and poems a child has clocked in, with the time of the first clock-in. */
    static Map<String, Long> doneBy(Store.Child c) {
        Map<String, Long> done = new LinkedHashMap<>();
        List<Store.Note> list = signs(c.userId, c.id);
        for (int i = list.size() - 1; i >= 0; i--) {
            Store.Note n = list.get(i);
            for (String id : n.relIds) {
                done.putIfAbsent(id, n.createTime);
                Store.Book b = s().books.get(id);
                if (b != null) for (String sub : b.subBookIds) done.putIfAbsent(sub, n.createTime);
            }
        }
        return done;
    }

    static List<Store.Achievement> finishedAchievements(Store.Child c) {
        Map<String, Long> done = doneBy(c);
        List<Store.Achievement> out = new ArrayList<>();
        for (Store.Achievement a : s().achievements.values()) if (done.keySet().containsAll(a.bookIds)) out.add(a);
        return out;
    }

    static int bookSignCount(String bookId, String userId) {
        int n = 0;
        for (Store.Note note : s().notes.values())
            if (note.relIds.contains(bookId) && (userId == null || note.userId.equals(userId))) n++;
        return n;
    }

    /** BookInfoBean */
    static Map<String, Object> bookInfo(Store.Book b, String userId) {
        int n = bookSignCount(b.id, userId);
        return m("signId", b.id, "signBookName", b.name, "signBookCover", b.cover, "signBookDescription", b.description,
                "signBookType", b.subBookIds.isEmpty() ? "1" : "2", "signCount", n, "signStatus", n > 0 ? 1 : 0);
    }

    /** TangShiBean */
    static Map<String, Object> poemInfo(Store.Poem p, String userId) {
        return m("signId", p.id, "signTangshiName", p.title, "signTangshiAuthor", p.author, "dynasty", p.dynasty,
                "signTangshiContent", p.content, "signTangshiCover", s().placeholder("poem_" + p.id, 0xE8DAEF, 90, 120),
                "signCount", bookSignCount(p.id, userId));
    }

    static Object signTypes(Req q) {
        List<Object> out = new ArrayList<>();
        Store.Circle circle = s().circles.values().iterator().next();
        for (Store.SignType t : s().signTypes.values())
            out.add(m("typeId", Integer.parseInt(t.id), "typeName", t.name, "signNum", String.valueOf(signsOf(q.meId(), t.id)),
                    "circleId", circle.id, "circleName", circle.name, "source", 1, "icon", t.icon, "desc", t.desc));
        return out;
    }

    /** The clock-in types a user has used, "0" being all of them. */
    static Object signMenu(Req q) {
        String userId = q.s("userId").isEmpty() ? q.me().id : q.s("userId");
        s().user(userId);
        List<Object> out = new ArrayList<>();
        out.add(m("signType", "0", "signName", "全部", "signNum", signsOf(userId, null), "isSelect", true));
        for (Store.SignType t : s().signTypes.values()) {
            int n = signsOf(userId, t.id);
            if (n > 0) out.add(m("signType", t.id, "signName", t.name, "signNum", n, "isSelect", false));
        }
        return m("signData", out);
    }

    // ---- poetry and books ----

    static Map<String, Object> poemLine(Store.Poem p, String me) {
        List<Object> kids = new ArrayList<>();
        if (!me.isEmpty())
            for (Store.Child c : s().childrenOf(me))
                if (doneBy(c).containsKey(p.id)) kids.add(m("childId", c.id, "childHeadImg", c.headImg));
        return m("poetryId", p.id, "id", p.id, "poetryName", p.title, "author", p.author, "dynasty", p.dynasty,
                "content", p.content, "coverImg", s().placeholder("poem_" + p.id, 0xE8DAEF, 90, 120),
                "readNum", bookSignCount(p.id, null), "signedChild", kids, "achievement", new ArrayList<>());
    }

    static Object searchPoetry(Req q) {
        String kw = q.s("keyWord");
        List<Store.Poem> list = new ArrayList<>();
        for (Store.Poem p : s().poems.values())
            if (kw.isEmpty() || p.title.contains(kw) || p.author.contains(kw) || p.content.contains(kw)) list.add(p);
        Map<String, Object> page = ApiStubServer.paged(list, q.page(), q.size(10), o -> poemLine((Store.Poem) o, q.meId()));
        page.put("list", page.get("data"));
        page.put("totalPage", page.get("totalPages"));
        return page;
    }

    static Object poetryDetail(Req q) {
        Store.Poem p = s().get(s().poems, q.need("poetryId"), "诗词");
        Map<String, Object> o = poemLine(p, q.meId());
        o.put("poetryInfo", poemLine(p, q.meId()));
        return o;
    }

    /** BookDataBean */
    static Map<String, Object> bookData(Store.Book b, String me) {
        List<Object> kids = new ArrayList<>();
        int finished = 0;
        if (!me.isEmpty())
            for (Store.Child c : s().childrenOf(me))
                if (doneBy(c).containsKey(b.id)) {
                    finished = 1;
                    kids.add(m("childHeadImg", c.headImg));
                }
        return m("bookId", b.id, "bookName", b.name, "bookCover", b.cover, "tags", b.author + " · " + b.publisher,
                "subBookNum", b.subBookIds.size(), "isSelect", false, "isFinish", finished, "achievement", kids,
                "author", b.author, "description", b.description);
    }

    static Object searchBooks(Req q) {
        String kw = q.s("keyWord");
        int page = q.page(), size = q.size(10);
        List<Store.Book> books = new ArrayList<>(), suits = new ArrayList<>();
        for (Store.Book b : s().books.values())
            if (kw.isEmpty() || b.name.contains(kw) || b.author.contains(kw) || b.isbn.equals(kw) || b.publisher.contains(kw))
                (b.subBookIds.isEmpty() ? books : suits).add(b);
        String type = q.s("searchType");
        if ("1".equals(type)) suits.clear();
        if ("2".equals(type)) books.clear();
        return m("book", bookPage(books, page, size, q.meId()), "suitBook", bookPage(suits, page, size, q.meId()));
    }

    static Map<String, Object> bookPage(List<Store.Book> list, int page, int size, String me) {
        List<Object> out = new ArrayList<>();
        for (Store.Book b : ApiStubServer.slice(list, page, size)) out.add(bookData(b, me));
        return m("list", out, "currentPage", page, "totalPage", ApiStubServer.pages(list.size(), size), "totalNum", list.size());
    }

    static Object suitDetail(Req q) {
        Store.Book suit = s().get(s().books, q.need("bookId"), "套书");
        if (suit.subBookIds.isEmpty()) throw new ApiError(ApiStubServer.NOT_FOUND, "套书不存在");
        List<Object> subs = new ArrayList<>();
        for (String id : suit.subBookIds) subs.add(bookData(s().books.get(id), q.meId()));
        Map<String, Object> o = bookData(suit, q.meId());
        o.put("publisher", suit.publisher);
        o.put("bookIsbn", suit.isbn);
        o.put("list", subs);
        return o;
    }

    /** Books the user clocked in lately, and search words made from them. */
    static Object lastSignBooks(Req q) {
        Store.User me = q.me();
        Set<String> ids = new LinkedHashSet<>();
        for (Store.Note n : signs(me.id, null)) for (String id : n.relIds) if (s().books.containsKey(id)) ids.add(id);
        List<Object> list = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (String id : ids) {
            Store.Book b = s().books.get(id);
            list.add(bookData(b, me.id));
            if (!words.contains(b.author)) words.add(b.author);
        }
        for (Store.Book b : s().books.values()) if (words.size() < 5 && !words.contains(b.publisher)) words.add(b.publisher);
        return m("searchDefaultKeyword", words, "list", list);
    }

    static Object queryBook(Req q) {
        String isbn = q.need("isbn").replace("-", "");
        for (Store.Book b : s().books.values())
            if (b.isbn.equals(isbn))
                return m("bookId", b.id, "bookName", b.name, "bookCover", b.cover, "description", b.description,
                        "author", b.author, "publisher", b.publisher, "pageInfo", b.pageInfo, "bookIsbn", b.isbn,
                        "isSuit", b.subBookIds.isEmpty() ? 0 : 1, "subBookNum", b.subBookIds.size(),
                        "tags", b.author + " · " + b.publisher, "source", "jiazhangbiji");
        throw new ApiError(ApiStubServer.NOT_FOUND, "没有找到这本书");
    }

    static Object reportBook(Req q) {
        Store.User me = q.me();
        Store.Book b = s().get(s().books, q.need("bookId"), "绘本");
        b.reportedBy.add(me.id);
        return m("status", "1", "reportNum", b.reportedBy.size());
    }

    // ---- collections and plans ----

    static Object knowledgeMenu(Req q) {
        List<Object> out = new ArrayList<>();
        for (Store.Named c : s().knowledgeCates.values())
            out.add(m("categoryId", Integer.parseInt(c.id), "categoryName", c.name, "checked", out.isEmpty()));
        return out;
    }

    static List<Store.Note> knowledgeNotes(Store.Knowledge k) {
        List<Store.Note> out = new ArrayList<>();
        for (Store.Note n : s().notes.values()) {
            boolean in = false;
            for (String t : n.topicIds) in |= k.topicIds.contains(t);
            if (in) out.add(n);
        }
        out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return out;
    }

    /** KnowledgeBean */
    static Map<String, Object> knowledgeInfo(Store.Knowledge k) {
        return m("knowledgeId", k.id, "title", k.name, "intro", k.desc, "bgImg", k.bgImg,
                "noteNum", knowledgeNotes(k).size(), "growPlanNum", k.planIds.size(),
                "categoryName", s().knowledgeCates.get(k.cateId).name);
    }

    static Object knowledgeList(Req q) {
        String cate = q.s("knowledgeCateId");
        if (!cate.isEmpty() && !"0".equals(cate)) s().get(s().knowledgeCates, cate, "分类");
        List<Object> list = new ArrayList<>();
        for (Store.Knowledge k : s().knowledges.values())
            if (cate.isEmpty() || "0".equals(cate) || k.cateId.equals(cate)) list.add(knowledgeInfo(k));
        return m("list", list, "total", list.size());
    }

    /** GrowPlanInfoBean */
    static Map<String, Object> planInfo(Store.Plan p, String me) {
        Store.Knowledge k = s().knowledges.get(p.knowledgeId);
        List<String> names = new ArrayList<>();
        for (String b : p.bookIds) names.add("《" + s().books.get(b).name + "》");
        Store.User u = s().users.get(me);
        return m("growPlanId", Integer.parseInt(p.id), "title", p.title, "subTitle", p.desc, "knowledgeTitle", k.name,
                "bannerImg", p.pic, "bgImg", k.bgImg, "content", p.cycle + "天完成：" + String.join("、", names),
                "shareNick", u == null ? "" : u.nick, "shareHeadImg", u == null ? "" : u.headImg,
                "circleDeepLink", circleLink(s().circles.values().iterator().next()));
    }

    /** The app has no circle page: a circle link opens UriRouter type 20, a new note in that circle. */
    static String circleLink(Store.Circle c) {
        return "xnote://open?type=20&id=" + c.id + "&name=" + java.net.URLEncoder.encode(c.name, java.nio.charset.StandardCharsets.UTF_8);
    }

    /** My children with checkStatus set from the given status map picker. */
    static List<Object> checkInfo(String me, java.util.function.Function<Store.Child, Integer> status) {
        List<Object> out = new ArrayList<>();
        if (me.isEmpty()) return out;
        for (Store.Child c : s().childrenOf(me)) {
            Map<String, Object> o = Render.child(c);
            o.put("checkStatus", status.apply(c));
            out.add(o);
        }
        return out;
    }

    static Object knowledgeDetail(Req q) {
        Store.Knowledge k = s().get(s().knowledges, q.need("knowledgeId"), "合集");
        String me = q.meId();
        List<Store.Note> notes = knowledgeNotes(k);
        int size = 10;
        List<Object> page = new ArrayList<>();
        for (Store.Note n : ApiStubServer.slice(notes, q.page(), size)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> note = (Map<String, Object>) Render.feedNote(n, me).get("content");
            // the detail page's row of a topic note: 9 long photo (a long note with a cover), 8 video, 7 more photos, 6 one photo
            note.put("itemType", n.noteType == 1 && !n.pics.isEmpty() ? 9 : n.noteType == 2 ? 8 : n.pics.size() > 1 ? 7 : 6);
            page.add(note);
        }
        Store.Achievement a = s().achievements.get(k.achievementId);
        List<Object> bookNotes = new ArrayList<>();
        for (Store.Note n : s().notes.values()) {
            boolean rel = false;
            for (String id : n.relIds) rel |= a.bookIds.contains(id);
            if (!rel || bookNotes.size() >= 6) continue;
            Store.User u = s().users.get(n.userId);
            bookNotes.add(m("noteId", Integer.parseInt(n.id), "title", Render.preview(n.content), "noteType", n.noteType,
                    "previewPhoto", n.pics.isEmpty() ? "" : n.pics.get(0).get("url"), "userId", Integer.parseInt(u.id),
                    "userNick", u.nick, "userHeadImg", u.headImg));
        }
        int doing = 0;
        List<Object> lastKids = new ArrayList<>();
        for (Store.Child c : s().children.values())
            if (c.knowledgeStatus.getOrDefault(k.id, 0) == 1) {
                doing++;
                if (lastKids.size() < 5) lastKids.add(m("childHeadImg", c.headImg, "child_id", Integer.parseInt(c.id)));
            }
        List<Object> plans = new ArrayList<>();
        for (String p : k.planIds) plans.add(planInfo(s().plans.get(p), me));
        return m("knowledgeInfo", knowledgeInfo(k),
                "relTopicNote", m("totalNum", notes.size(), "currentPage", q.page(), "lastPage", ApiStubServer.pages(notes.size(), size), "note", page),
                "relNote", m("noteNum", bookNotes.size(), "note", bookNotes),
                "relAchievement", List.of(m("achievementInfo", m("achievementId", Integer.parseInt(a.id), "achievementName", a.name,
                        "achievementIcon", a.icon), "doingNum", String.valueOf(doing), "lastUpdateChild", lastKids)),
                "relGrowPlan", plans,
                "checkInfo", checkInfo(me, c -> c.knowledgeStatus.getOrDefault(k.id, 0)));
    }

    static Object planDetail(Req q) {
        Store.Plan p = s().get(s().plans, q.need("growPlanId"), "成长计划");
        return m("growPlanInfo", planInfo(p, q.meId()), "checkInfo", checkInfo(q.meId(), c -> c.planStatus.getOrDefault(p.id, 0)));
    }

    /** type 1 joins the child to the plan (and its collection), 2 leaves it. */
    static Object optPlan(Req q) {
        Store.User me = q.me();
        Store.Plan p = s().get(s().plans, q.need("growPlanId"), "成长计划");
        Store.Child c = s().childOf(me, q.need("childId"));
        if (q.i("type", 1) == 1) {
            c.planStatus.put(p.id, 1);
            c.knowledgeStatus.put(p.knowledgeId, 1);
        } else {
            c.planStatus.remove(p.id);
        }
        return m("status", String.valueOf(c.planStatus.getOrDefault(p.id, 0)));
    }

    static Object optKnowledge(Req q) {
        Store.User me = q.me();
        Store.Knowledge k = s().get(s().knowledges, q.need("knowledgeId"), "合集");
        Store.Child c = s().childOf(me, q.need("childId"));
        if (q.i("type", 1) == 1) {
            c.knowledgeStatus.put(k.id, 1);
        } else {
            c.knowledgeStatus.remove(k.id);
            for (String p : k.planIds) c.planStatus.remove(p);
        }
        return m("status", String.valueOf(c.knowledgeStatus.getOrDefault(k.id, 0)));
    }

    static Object defaultKnowledge(Req q) {
        String chosen = q.user == null ? s().deviceKnowledge.getOrDefault(q.s("deviceId"), "") : q.user.defaultKnowledgeId;
        List<Object> out = new ArrayList<>();
        for (Store.Knowledge k : s().knowledges.values())
            out.add(m("knowledgeId", k.id, "knowledgeName", k.name, "bgImg", k.bgImg, "isSelect", k.id.equals(chosen)));
        return out;
    }

    static Object setDefaultKnowledge(Req q) {
        List<String> ids = AccountApi.ids(q.need("knowledgeId"));
        for (String id : ids) s().get(s().knowledges, id, "合集");
        if (q.user == null) {
            s().deviceKnowledge.put(q.s("deviceId"), ids.isEmpty() ? "" : ids.get(0));
            return m("status", "1");
        }
        Store.User me = q.me();
        me.defaultKnowledgeId = ids.isEmpty() ? "" : ids.get(0);
        for (Store.Child c : s().childrenOf(me.id)) for (String id : ids) c.knowledgeStatus.put(id, 1);
        return m("status", "1");
    }

    static Object openManual(Req q) {
        Store.Child c = s().childOf(q.me(), q.need("childId"));
        c.manualOpen = true;
        return m("status", "1");
    }

    /** The handbook: collections the child follows (itemType 1, with progress) then the others (itemType 2). */
    static Object growManual(Req q) {
        Store.Child c = s().childOf(q.me(), q.s("childId"));
        Map<String, Long> done = doneBy(c);
        List<Object> joined = new ArrayList<>(), others = new ArrayList<>();
        for (Store.Knowledge k : s().knowledges.values()) {
            Store.Achievement a = s().achievements.get(k.achievementId);
            int finished = 0;
            for (String b : a.bookIds) if (done.containsKey(b)) finished++;
            List<Object> plans = new ArrayList<>();
            for (String p : k.planIds) {
                Map<String, Object> pi = planInfo(s().plans.get(p), c.userId);
                pi.put("status", c.planStatus.getOrDefault(p, 0));
                plans.add(pi);
            }
            boolean in = c.knowledgeStatus.getOrDefault(k.id, 0) == 1;
            Map<String, Object> item = m("itemType", in ? 1 : 2, "knowledgeId", k.id, "title", k.name, "intro", k.desc,
                    "bgImg", k.bgImg, "finishNum", finished, "totalNum", a.bookIds.size(),
                    "rateTxt", a.bookIds.isEmpty() ? "0%" : finished * 100 / a.bookIds.size() + "%", "plans", plans,
                    "achievementName", a.name, "achievementIcon", a.icon);
            (in ? joined : others).add(item);
        }
        joined.addAll(others);
        return m("childInfo", Render.child(c), "knowledges", joined, "isOpen", c.manualOpen);
    }

    /**
     * GrowthRecordBean: the child's clock-ins by type, this month's calendar (isClock on days with a
     * clock-in), this month's books and poems, and achievements finished this month or still going.
     */
    static Object growReport(Req q) {
        Store.Child c = s().childOf(q.me(), q.s("childId"));
        List<Store.Note> signs = signs(c.userId, c.id);
        List<Object> byType = new ArrayList<>();
        for (Store.SignType t : s().signTypes.values()) {
            int n = 0;
            for (Store.Note note : signs) if (String.valueOf(note.signType).equals(t.id)) n++;
            if (n > 0) byType.add(m("title", t.name, "signNum", n, "unit", t.unit));
        }
        java.time.LocalDate today = java.time.LocalDate.now();
        String month = today.toString().substring(0, 7);
        Set<String> clocked = new LinkedHashSet<>();
        for (Store.Note n : signs) clocked.add(Store.date(n.createTime));
        List<Object> days = new ArrayList<>();
        java.time.LocalDate first = today.withDayOfMonth(1);
        java.time.LocalDate d = first.minusDays(first.getDayOfWeek().getValue() % 7);
        java.time.LocalDate last = today.withDayOfMonth(today.lengthOfMonth());
        for (; !d.isAfter(last) || d.getDayOfWeek() != java.time.DayOfWeek.SUNDAY; d = d.plusDays(1))
            days.add(m("day", String.valueOf(d.getDayOfMonth()), "isThisMonth", Render.flag(d.getMonth() == today.getMonth()),
                    "isToday", Render.flag(d.equals(today)), "isClock", Render.flag(clocked.contains(d.toString()))));
        List<Object> books = new ArrayList<>(), poems = new ArrayList<>();
        Map<String, Long> done = doneBy(c);
        for (Map.Entry<String, Long> e : done.entrySet()) {
            if (!Store.date(e.getValue()).startsWith(month)) continue;
            Store.Book b = s().books.get(e.getKey());
            Store.Poem p = s().poems.get(e.getKey());
            if (b != null) books.add(m("bookCover", b.cover, "bookId", b.id, "bookName", b.name));
            if (p != null) poems.add(m("signTangshiName", p.title, "signTangshiAuthor", p.author,
                    "signTangshiCover", s().placeholder("poem_" + p.id, 0xE8DAEF, 90, 120)));
        }
        List<Object> doing = new ArrayList<>(), finished = new ArrayList<>();
        for (Store.Achievement a : s().achievements.values()) {
            int before = 0, now = 0;
            for (String b : a.bookIds) {
                Long when = done.get(b);
                if (when == null) continue;
                if (Store.date(when).startsWith(month)) now++;
                else before++;
            }
            if (before + now == 0) continue;
            Map<String, Object> item = m("achievementId", a.id, "achievementName", a.name, "achievementIcon", a.icon,
                    "achievementTotalNum", a.bookIds.size(), "beforeMonthFinishNum", before, "thisMonthFinishNum", now);
            (before + now == a.bookIds.size() ? finished : doing).add(item);
        }
        return m("currentUserInfo", m("childId", c.id, "childNick", c.nick, "childHeadImg", c.headImg,
                        "startSignTime", signs.isEmpty() ? "" : Store.date(signs.get(signs.size() - 1).createTime)),
                "signCountInfo", byType, "calendar", m("date", month, "days", days),
                "monthAchievement", m("doingAchievement", doing, "finishAchievement", finished),
                "monthBook", books, "monthWork", new ArrayList<>(), "monthTangShi", poems, "monthLesson", new ArrayList<>(),
                "report", new ArrayList<>(), "deepLink", "xnote://open?type=27&id=" + c.id + "&month=" + month);
    }

    /** MonthlyInfoBean for a month "yyyy-MM" (default this month). */
    static Object monthReport(Req q) {
        Store.Child c = s().childOf(q.me(), q.s("childId"));
        String month = q.s("month").isEmpty() ? Store.date(System.currentTimeMillis()).substring(0, 7) : q.s("month");
        if (!month.matches("\\d{4}-\\d{2}")) throw new ApiError(ApiStubServer.BAD_REQUEST, "月份格式应为 yyyy-MM");
        List<Store.Note> signs = new ArrayList<>();
        for (Store.Note n : signs(c.userId, c.id)) if (Store.date(n.createTime).startsWith(month)) signs.add(n);
        List<Object> books = new ArrayList<>(), poems = new ArrayList<>(), piano = new ArrayList<>(), rope = new ArrayList<>();
        Map<String, Integer> poemCount = new LinkedHashMap<>();
        for (Store.Note n : signs) {
            for (String id : n.relIds) {
                Store.Book b = s().books.get(id);
                if (b != null) books.add(m("bookId", b.id, "bookName", b.name, "bookCover", b.cover, "author", b.author,
                        "publisher", b.publisher, "description", b.description, "bookIsbn", b.isbn, "pageInfo", b.pageInfo,
                        "isSuit", b.subBookIds.isEmpty() ? 0 : 1, "subBookNum", b.subBookIds.size(), "suitId", b.suitId,
                        "readNum", bookSignCount(b.id, c.userId), "readPerson", 1, "source", 1, "status", 1,
                        "lexileLevel", "", "createTime", Store.date(n.createTime)));
                Store.Poem p = s().poems.get(id);
                if (p != null) poemCount.merge(p.title, 1, Integer::sum);
            }
            Map<String, Object> photo = m("noteId", Integer.parseInt(n.id), "isVideo", n.video == null ? 0 : 1,
                    "cover", n.pics.isEmpty() ? "" : n.pics.get(0).get("url"));
            if (n.signType == 4) piano.add(photo);
            if (n.signType == 5) rope.add(photo);
        }
        for (Map.Entry<String, Integer> e : poemCount.entrySet()) poems.add(m("title", e.getKey(), "count", String.valueOf(e.getValue())));
        List<Object> counts = new ArrayList<>();
        for (Store.SignType t : s().signTypes.values()) {
            int n = 0;
            for (Store.Note note : signs) if (String.valueOf(note.signType).equals(t.id)) n++;
            if (n > 0) counts.add(m("title", t.name, "signNum", n, "unit", t.unit));
        }
        List<Object> ach = new ArrayList<>();
        Map<String, Long> done = doneBy(c);
        for (Store.Achievement a : finishedAchievements(c)) {
            long when = 0;
            for (String b : a.bookIds) when = Math.max(when, done.get(b));
            if (Store.date(when).startsWith(month)) ach.add(achievementInfo(a, c, 1));
        }
        int days = (int) signs.stream().map(n -> Store.date(n.createTime)).distinct().count();
        return m("itemType", 1,
                "userInfo", m("childId", Integer.parseInt(c.id), "childNick", c.nick, "childHeadImg", c.headImg, "reportMonth", month),
                "signCount", m("title", month + " 打卡", "signCount", String.valueOf(signs.size()), "signRecDesc", "打卡" + days + "天",
                        "avgRecTitle", "日均打卡", "avgRecCount", days == 0 ? "0" : String.format("%.1f", signs.size() / (double) days)),
                "signCountInfo", counts,
                "book", m("title", "读过的绘本", "desc", books.size() + "本", "bookInfo", books),
                "work", m("title", "作品", "desc", "", "workInfo", new ArrayList<>()),
                "lesson", m("title", "课程", "desc", "", "lessonInfo", new ArrayList<>()),
                "tangShi", m("title", "古诗", "desc", poems.size() + "首", "tangShiInfo", poems),
                "piano", m("title", "练琴", "desc", piano.size() + "次", "pianoInfo", piano),
                "tiaoSheng", m("title", "跳绳", "desc", rope.size() + "次", "tiaoShengInfo", rope),
                "achievementInfo", m("count", ach.size(), "achievement", ach));
    }

    // ---- achievements ----

    /** AchievementInfoBean of an achievement for a child; status 2 finished, 1 under way, 0 not begun. */
    static Map<String, Object> achievementInfo(Store.Achievement a, Store.Child c, int itemType) {
        Map<String, Long> done = doneBy(c);
        int finished = 0;
        long when = 0;
        for (String b : a.bookIds)
            if (done.containsKey(b)) {
                finished++;
                when = Math.max(when, done.get(b));
            }
        boolean complete = finished == a.bookIds.size();
        int total = a.bookIds.size();
        Store.Knowledge k = s().knowledges.get(a.knowledgeId);
        int others = 0;
        List<Object> otherKids = new ArrayList<>();
        for (Store.Child o : s().children.values())
            if (o != c && doneBy(o).keySet().containsAll(a.bookIds)) {
                others++;
                if (otherKids.size() < 5) otherKids.add(m("childHeadImg", o.headImg));
            }
        return m("itemType", itemType, "achievementId", a.id, "achievementName", a.name, "achievementSubName", k.name,
                "achievementDescription", a.desc, "achievementIcon", a.icon, "achievementIconGrey", a.icon,
                "achievementFinishedNum", finished, "completeItemNum", finished, "achievementItemNum", total, "finishTotal", others + (complete ? 1 : 0),
                "achievementFinishRate", total == 0 ? 0f : finished / (float) total,
                "achievementRateTxt", total == 0 ? "0%" : finished * 100 / total + "%",
                "achievementFinishRateTxt", finished + "/" + total, "montRate", total == 0 ? 0f : finished * 100f / total,
                "status", complete ? 2 : finished > 0 ? 1 : 0, "achievementFinishTime", complete ? Store.date(when) : "",
                "finishAge", complete ? Store.age(c.birthday) : "", "childId", c.id, "childNick", c.nick,
                "childHeadImg", c.headImg, "achievementItemType", 1, "achievementType", 1, "achievementCategory", 1,
                "typeId", 1, "signType", 1, "typeName", "绘本阅读", "categoryName", s().knowledgeCates.get(k.cateId).name,
                "signInfo", m("typeId", 1, "typeName", "绘本阅读", "signNum", String.valueOf(signsOf(c.userId, "1")), "source", 1,
                        "circleId", k.id, "circleName", k.name),
                "otherChild", otherKids, "txt", finished + "/" + total + "本", "createTime", (int) (when / 1000),
                "circleId", k.id, "circleName", k.name, "signName", "绘本阅读", "signNum", String.valueOf(finished),
                "shortDesc", k.desc, "rcmDesc", "完成「" + k.name + "」可获得", "source", 1, "isNew", 0, "getNum", others + (complete ? 1 : 0),
                "useTime", 0, "hasPackage", 0, "showChildren", 1);
    }

    /** ChildAchievementBean: a child's achievements, finished ones first, and the next one to go for. */
    static Map<String, Object> childAchievement(Store.Child c) {
        List<Object> done = new ArrayList<>(), open = new ArrayList<>();
        Map<String, Object> next = null;
        for (Store.Achievement a : s().achievements.values()) {
            Map<String, Object> info = achievementInfo(a, c, 1);
            if ((Integer) info.get("status") == 2) done.add(info);
            else {
                open.add(info);
                if (next == null || (Float) info.get("achievementFinishRate") > (Float) next.get("achievementFinishRate")) next = info;
            }
        }
        int total = done.size() + open.size();
        done.addAll(open);
        return m("itemType", 1, "childInfo", Render.child(c), "achievementNum", total, "finishNum", total - open.size(),
                "achievementRateTxt", total == 0 ? "0%" : (total - open.size()) * 100 / total + "%", "achievement", done,
                "recommend", next, "tips", next == null ? "全部成就已完成" : "再读" + ((Integer) next.get("achievementItemNum")
                        - (Integer) next.get("achievementFinishedNum")) + "本就能获得「" + next.get("achievementName") + "」");
    }

    /** The wall: the achievements the child has lit. */
    static Object achievementWall(Req q) {
        Store.Child c = s().childOf(q.me(), q.s("childId"));
        List<Object> list = new ArrayList<>();
        for (Store.Achievement a : finishedAchievements(c)) list.add(achievementInfo(a, c, 1));
        return m("achievementNum", list.size(), "list", list);
    }

    static Object childAchievements(Req q) {
        Store.Child c = s().childOf(q.me(), q.s("childId"));
        List<Object> list = new ArrayList<>();
        for (Store.Achievement a : finishedAchievements(c)) list.add(achievementInfo(a, c, 1));
        return m("childInfo", Render.child(c), "achievementNum", list.size(), "list", list);
    }

    static Object achievementDetail(Req q) {
        Store.Achievement a = s().get(s().achievements, q.need("achievementId"), "成就");
        Store.User me = q.me();
        List<Object> list = new ArrayList<>();
        String childId = q.s("childId");
        for (Store.Child c : s().childrenOf(me.id))
            if (childId.isEmpty() || c.id.equals(childId)) list.add(achievementInfo(a, c, 1));
        if (list.isEmpty()) throw new ApiError(ApiStubServer.NOT_FOUND, "孩子不存在");
        return m("selfShow", true, "achievementDetail", list);
    }

    /** The books of an achievement, marked with whether the child clocked them in. */
    static Object achievementItems(Req q) {
        Store.Achievement a = s().get(s().achievements, q.need("achievementId"), "成就");
        Store.Child c = s().childOf(q.me(), q.s("childId"));
        Map<String, Long> done = doneBy(c);
        Map<String, Object> page = ApiStubServer.paged(a.bookIds, q.page(), q.size(10), o -> {
            Store.Book b = s().books.get((String) o);
            Long when = done.get(b.id);
            return m("id", Integer.parseInt(b.id), "name", b.name, "cover", b.cover, "author", b.author, "dynasty", "",
                    "tags", b.publisher, "isSign", when == null ? 0 : 1, "finishTime", when == null ? 0 : (int) (when / 1000));
        });
        page.put("list", page.get("data"));
        page.put("totalPage", page.get("totalPages"));
        return page;
    }
}
