// Stand-in for the app's backend API: products (荐读) of the stand-in server - lists by category and
// filter, detail, short and long reviews with ratings, impressions and tags, likes and unlocks.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ApiStubServer.ApiError;
import static stubserver.ApiStubServer.Handler;
import static stubserver.ApiStubServer.Req;
import static stubserver.ApiStubServer.m;
import static stubserver.ApiStubServer.route;

class ProductApi {

    static final int MAX_FREE_UNLOCKS = 3;

    static Store s() {
        return ApiStubServer.store;
    }

    static void register(Map<String, Handler> r) {
        route(r, "app_v1/product/list", ProductApi::productList);
        route(r, "app_v1/product/index", ProductApi::productHome);
        route(r, "app_v2/product/index", ProductApi::productHome);
        route(r, "app_v2/product/menu", ProductApi::subjectMenu);
        route(r, "app_v2/product/conditions", ProductApi::conditions);
        route(r, "app_v2/product/selectRes", ProductApi::select);
        route(r, "app_v1/product/feed", ProductApi::productFeed);
        route(r, "app_v2/product/feed", ProductApi::productFeed);
        route(r, "app_v1/product/detail", ProductApi::productDetail);
        route(r, "app_v2/product/detail", ProductApi::productDetail);
        route(r, "app_v2/product/think_use", ProductApi::thinkUse);
        route(r, "app_v1/product/broadcast", ProductApi::broadcast);
        route(r, "app_v1/product/tags", ProductApi::impressions);
        route(r, "app_v1/product/tagsByRating", ProductApi::tagsByRating);
        route(r, "app_v2/review/menu", ProductApi::reviewMenu);
        route(r, "app_v2/review/list", ProductApi::reviewList);
        route(r, "app_v1/review/detail", ProductApi::reviewDetail);
        route(r, "app_v1/review/publish", ProductApi::publishReview);
        route(r, "app_v1/review/setLike", ProductApi::likeReview);
        route(r, "app_v1/review/set_unlike", q -> unlike(q, true));
        route(r, "app_v1/review/unset_unlike", q -> unlike(q, false));
        route(r, "app_v1/review/del", ProductApi::deleteReview);
        route(r, "app_v1/longReview/detail", ProductApi::longReviewDetail);
        route(r, "app_v1/longReview/setLike", ProductApi::likeLongReview);
        route(r, "app_v1/longReview/unlock", ProductApi::unlock);
        route(r, "app_v1/longReview/del", ProductApi::deleteLongReview);
        route(r, "app_v2/app_sign/product_list", ProductApi::signProducts);
    }

    static String typeName(Store.Product p) {
        Store.Named t = s().productTypes.get(p.typeId);
        return t == null ? "" : t.name;
    }

    static int reviewCount(String productId) {
        return s().reviewsOf(productId, false).size() + s().reviewsOf(productId, true).size();
    }

    /** ProductListBean / ProductInfoBean line */
    static Map<String, Object> line(Store.Product p) {
        return m("productId", p.id, "productName", p.name, "productLogo", p.logo, "totalReviewNum", reviewCount(p.id),
                "avgRatings", s().avgRating(p.id), "shortDescr", p.shortDescr, "productTypeText", typeName(p),
                "subjectName", s().subjects.get(p.subjectId).name, "ageRange", ageRange(p), "reviewInfo", reviewInfo(p));
    }

    static String ageRange(Store.Product p) {
        List<String> names = new ArrayList<>();
        for (String a : p.ageIds) names.add(s().ages.get(a).name);
        return String.join("、", names);
    }

    /** ItemProductReviewBean: the newest short review of a product, or null. */
    static Map<String, Object> reviewInfo(Store.Product p) {
        List<Store.Review> list = s().reviewsOf(p.id, false);
        if (list.isEmpty()) return null;
        Store.Review r = list.get(0);
        Store.User u = s().users.get(r.userId);
        Store.Child c = firstChild(r);
        return m("headImg", u.headImg, "nick", u.nick, "useAge", c == null ? "" : Store.age(c.birthday), "content", r.content,
                "mediaType", r.video != null ? 2 : r.pics.isEmpty() ? 0 : 1,
                "mediaUrl", r.video != null ? r.video.get("url") : r.pics.isEmpty() ? "" : r.pics.get(0).get("url"));
    }

    /** BeanSearchProduct */
    static Map<String, Object> searchProduct(Store.Product p) {
        return m("id", p.id, "title", p.name, "productPic", p.logo, "short_descr", p.shortDescr,
                "avgRatings", s().avgRating(p.id), "reviewNum", s().reviewsOf(p.id, false).size(),
                "longReviewNum", s().reviewsOf(p.id, true).size());
    }

    /** NoteProductBean */
    static Map<String, Object> noteProduct(Store.Product p) {
        List<String> tagNames = new ArrayList<>();
        for (String t : p.tagIds) tagNames.add(s().tags.get(t).name);
        return m("productId", p.id, "productName", p.name, "productLogo", p.logo, "productPic", p.pics,
                "shortDescr", p.shortDescr, "avgRatings", s().avgRating(p.id), "viewNum", p.views, "shareCount", 0,
                "featuresTags", String.join(",", tagNames), "tags", String.join(",", tagNames),
                "unlikeCount", 0, "totalReviewNum", reviewCount(p.id), "reviewNum", s().reviewsOf(p.id, false).size(),
                "longReviewNum", s().reviewsOf(p.id, true).size(), "productType", p.typeId,
                "productTypeText", typeName(p), "productSubjectId", Integer.parseInt(p.subjectId), "createAdminId", 0,
                "relNotes", "", "priceService", p.price, "status", "1", "firstChar", p.firstChar,
                "avgPrice", (int) Double.parseDouble(p.price), "lastModifyTime", (int) (p.createTime / 1000),
                "createTime", p.createTime / 1000, "likeNum", p.likes.size());
    }

    static List<Store.Product> byRating() {
        List<Store.Product> list = new ArrayList<>(s().products.values());
        list.sort((a, b) -> Float.compare(s().avgRating(b.id), s().avgRating(a.id)));
        return list;
    }

    /** Products grouped by initial ("ZZ" for non-letters) plus "hot" (the best rated), and banners. */
    static Object productList(Req q) {
        Map<String, List<Object>> groups = new java.util.TreeMap<>();
        List<Object> hot = new ArrayList<>();
        for (Store.Product p : byRating()) {
            Map<String, Object> l = line(p);
            if (hot.size() < 3 && reviewCount(p.id) > 0) hot.add(line(p));
            String key = p.firstChar.matches("[A-Za-z]") ? p.firstChar.toUpperCase() : "ZZ";
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(l);
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("hot", hot);
        map.putAll(groups);
        return m("bannerList", MsgApi.banners(), "productList", map);
    }

    /**
     * The product tab: nav, banners, subject rows (item type 5, the icon rows of ProductAdapter) and the more button,
     * each opening a link UriRouter reads (xnote://open?type=17&tabId=subject for the product list, type=6&id= a product).
     */
    static Object productHome(Req q) {
        int reviews = s().reviews.size();
        List<Object> nav = new ArrayList<>(), banner = new ArrayList<>(), content = new ArrayList<>(), button = new ArrayList<>();
        for (Store.Named sub : s().subjects.values())
            nav.add(m("name", sub.name, "icon_url", s().placeholder("subject_" + sub.id, 0x9FC5E8, 48, 48),
                    "deep_link", "xnote://open?type=17&tabId=" + sub.id, "subjectId", sub.id));
        for (Store.Product p : byRating()) {
            if (banner.size() < 3) banner.add(m("deep_link", "xnote://open?type=6&id=" + p.id, "name", p.name, "pic_url", p.pics.get(1)));
        }
        for (Store.Named sub : s().subjects.values()) {
            List<String> logos = new ArrayList<>();
            int n = 0;
            for (Store.Product p : s().products.values())
                if (p.subjectId.equals(sub.id)) {
                    n++;
                    if (logos.size() < 3) logos.add(p.logo);
                }
            if (n > 0) content.add(m("type", 5, "title", sub.name, "subTitle", n + "个产品", "desc", n + "个产品的家长评",
                    "deepLink", "xnote://open?type=17&tabId=" + sub.id, "videoThumbUrl", "", "staticList", logos));
        }
        button.add(m("name", "查看全部产品", "deep_link", "xnote://open?type=17"));
        List<Object> feed = new ArrayList<>();
        List<Store.Review> all = new ArrayList<>(s().reviews.values());
        all.removeIf(r -> s().blockedEither(q.meId(), r.userId));
        all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        for (Store.Review r : ApiStubServer.slice(all, q.page(), 10)) feed.add(Render.feedReview(r, q.meId()));
        return m("navTitle", m("productCount", s().products.size(), "productReviewCount", reviews), "nav", nav,
                "feedData", feed, "content", q.page() == 1 ? content : new ArrayList<>(), "button", button,
                "banner", q.page() == 1 ? banner : new ArrayList<>());
    }

    static Object subjectMenu(Req q) {
        List<Object> out = new ArrayList<>();
        for (Store.Named sub : s().subjects.values()) {
            int n = 0;
            for (Store.Product p : s().products.values()) if (p.subjectId.equals(sub.id)) n++;
            out.add(m("subjectId", sub.id, "subjectName", sub.name, "num", n));
        }
        return out;
    }

    static final String[][] ORDERS = {{"1", "综合排序"}, {"2", "评分最高"}, {"3", "点评最多"}, {"4", "最新上架"}};

    static List<Object> options(Map<String, Store.Named> map) {
        List<Object> out = new ArrayList<>();
        for (Store.Named n : map.values()) out.add(m("id", n.id, "conditionName", n.name, "isSelect", false));
        return out;
    }

    /**
     * The filter choices of the product list (ProductAllConditionBean each): ages (type 1), subjects (2),
     * product types (3), orders (4) and the initials in use (5); the id of a choice is what selectRes takes.
     */
    static Object conditions(Req q) {
        List<Object> orders = new ArrayList<>(), chars = new ArrayList<>();
        for (String[] o : ORDERS) orders.add(m("id", o[0], "conditionName", o[1], "isSelect", "1".equals(o[0])));
        java.util.TreeSet<String> initials = new java.util.TreeSet<>();
        for (Store.Product p : s().products.values()) initials.add(p.firstChar);
        for (String c : initials) chars.add(m("id", c, "conditionName", c, "isSelect", false));
        List<Object> all = new ArrayList<>();
        all.add(m("conditionName", "年龄", "conditionType", 1, "key", "ageConfig", "conditionData", options(s().ages)));
        all.add(m("conditionName", "分类", "conditionType", 2, "key", "subjectId", "conditionData", options(s().subjects)));
        all.add(m("conditionName", "类型", "conditionType", 3, "key", "productTypeId", "conditionData", options(s().productTypes)));
        all.add(m("conditionName", "排序", "conditionType", 4, "key", "orderId", "conditionData", orders));
        all.add(m("conditionName", "首字母", "conditionType", 5, "key", "firstChar", "conditionData", chars));
        return m("list", all);
    }

    static Object select(Req q) {
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s().products.values()) {
            if (!q.s("ageConfig").isEmpty() && !p.ageIds.contains(q.s("ageConfig"))) continue;
            if (!q.s("subjectId").isEmpty() && !p.subjectId.equals(q.s("subjectId"))) continue;
            if (!q.s("productTypeId").isEmpty() && !p.typeId.equals(q.s("productTypeId"))) continue;
            if (!q.s("firstChar").isEmpty() && !p.firstChar.equalsIgnoreCase(q.s("firstChar"))) continue;
            list.add(p);
        }
        switch (q.s("orderId")) {
            case "2":
                list.sort((a, b) -> Float.compare(s().avgRating(b.id), s().avgRating(a.id)));
                break;
            case "3":
                list.sort((a, b) -> reviewCount(b.id) - reviewCount(a.id));
                break;
            case "4":
                list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
                break;
            default:
                list.sort((a, b) -> (reviewCount(b.id) * 10 + b.views) - (reviewCount(a.id) * 10 + a.views));
        }
        Map<String, Object> page = ApiStubServer.paged(list, q.page(), 10, o -> line((Store.Product) o));
        page.put("list", page.get("data"));
        return page;
    }

    /** Products of a subject with their newest reviews. */
    static Object productFeed(Req q) {
        String subject = q.s("subjectId");
        if (!subject.isEmpty() && !"0".equals(subject)) s().get(s().subjects, subject, "分类");
        List<Store.Product> list = new ArrayList<>();
        for (Store.Product p : s().products.values())
            if (subject.isEmpty() || "0".equals(subject) || p.subjectId.equals(subject)) list.add(p);
        return ApiStubServer.paged(list, q.page(), 10, o -> {
            Store.Product p = (Store.Product) o;
            List<Object> shorts = new ArrayList<>(), longs = new ArrayList<>(), mixed = new ArrayList<>();
            for (Store.Review r : s().reviewsOf(p.id, false)) {
                if (shorts.size() >= 2 || s().blockedEither(q.meId(), r.userId)) continue;
                Map<String, Object> c = comBean(r, q.meId());
                shorts.add(c);
                mixed.add(m("dataType", 1, "productId", p.id, "productComBean", c, "longReviewInfoBean", null));
            }
            for (Store.Review r : s().reviewsOf(p.id, true)) {
                if (longs.size() >= 1 || s().blockedEither(q.meId(), r.userId)) continue;
                Map<String, Object> l = longInfo(r, q.meId());
                longs.add(l);
                mixed.add(m("dataType", 2, "productId", p.id, "productComBean", null, "longReviewInfoBean", l));
            }
            return m("productId", p.id, "productName", p.name, "productLogo", p.logo, "avgRatings", s().avgRating(p.id),
                    "totalReviewNum", reviewCount(p.id), "reviewsInfos", shorts, "longReviewInfos", longs, "commentBeans", mixed);
        });
    }

    static Map<String, Integer> stars(String productId) {
        Map<String, Integer> out = new LinkedHashMap<>();
        for (int i = 5; i >= 1; i--) out.put(String.valueOf(i), 0);
        for (Store.Review r : s().reviews.values())
            if (r.productId.equals(productId) && r.ratings > 0) out.merge(String.valueOf((r.ratings + 1) / 2), 1, Integer::sum);
        return out;
    }

    static Object productDetail(Req q) {
        Store.Product p = s().product(q.need("productId"));
        String me = q.meId();
        p.views++;
        List<Store.Review> shorts = s().reviewsOf(p.id, false), longs = s().reviewsOf(p.id, true);
        shorts.removeIf(r -> s().blockedEither(me, r.userId));
        longs.removeIf(r -> s().blockedEither(me, r.userId));
        int size = 10;
        List<Object> reviewInfo = new ArrayList<>();
        for (Store.Review r : ApiStubServer.slice(shorts, q.page(), size)) reviewInfo.add(detailReview(r, me));
        List<Object> longInfo = new ArrayList<>();
        for (Store.Review r : longs) longInfo.add(detailLong(r, me));
        List<String> tagNames = new ArrayList<>();
        for (Object t : impressionList(p)) tagNames.add((String) ((Map<?, ?>) t).get("tagName") + " " + ((Map<?, ?>) t).get("num"));
        boolean used = false;
        for (Store.Review r : s().reviews.values()) used |= r.productId.equals(p.id) && r.userId.equals(me);
        List<Object> menu = new ArrayList<>();
        for (Object o : reviewMenuOf(p.id, 0)) menu.add(o);
        List<Object> topics = new ArrayList<>();
        for (Store.Note n : s().notes.values())
            if (n.content.contains(p.name.split(" ")[0]) && topics.size() < 3)
                topics.add(m("id", n.id, "title", Render.preview(n.content), "deepLink", "xnote://open?type=1&id=" + n.id,
                        "pic", n.pics.isEmpty() ? p.logo : n.pics.get(0).get("url")));
        return m("productId", p.id, "productName", p.name, "productLogo", p.logo, "shortDescr", p.shortDescr,
                "productType", Integer.parseInt(p.typeId), "productTypeText", typeName(p), "avgPrice", p.price,
                "avgRatings", s().avgRating(p.id), "startList", stars(p.id), "tags", tagNames, "menuImg", p.pics.get(1),
                "reviewNum", shorts.size(), "longReviewNum", longs.size(), "totalReviewNum", shorts.size() + longs.size(),
                "currentPage", q.page(), "totalPages", ApiStubServer.pages(shorts.size(), size),
                "reviewsInfo", reviewInfo, "longReviewsInfo", longInfo, "reviewsMenu", menu,
                "productThinkUse", p.thinkUse.contains(me), "productAlreadyUse", used,
                "officialVideo", new ArrayList<>(), "productEvaluation", new ArrayList<>(), "productTopic", topics,
                "productNews", null);
    }

    static Object thinkUse(Req q) {
        Store.User me = q.me();
        Store.Product p = s().product(q.need("productId"));
        if (!p.thinkUse.remove(me.id)) p.thinkUse.add(me.id);
        return m("status", p.thinkUse.contains(me.id) ? "1" : "0", "num", p.thinkUse.size());
    }

    /** The newest reviews as one-line broadcasts. */
    static Object broadcast(Req q) {
        List<Store.Review> all = new ArrayList<>(s().reviews.values());
        all.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        List<Object> out = new ArrayList<>();
        for (Store.Review r : all) {
            if (out.size() >= 5) break;
            Store.Product p = s().products.get(r.productId);
            Store.User u = s().users.get(r.userId);
            out.add(m("id", r.id, "objType", r.isLong ? 2 : 6, "productId", p.id, "productName", p.name,
                    "userNick", u.nick, "userHeadImg", u.headImg, "content", u.nick + " 点评了「" + p.name + "」 " + r.ratings + "分"));
        }
        return out;
    }

    /** Impression tags of a product with how many reviews chose each. */
    static List<Object> impressionList(Store.Product p) {
        List<Object> out = new ArrayList<>();
        for (String t : p.tagIds) {
            int n = 0;
            for (Store.Review r : s().reviews.values()) if (r.tagIds.contains(t)) n++;
            Store.Tag tag = s().tags.get(t);
            out.add(m("tagId", t, "tagName", tag.name, "selected", false, "num", n, "level", tag.level));
        }
        out.sort((a, b) -> (Integer) ((Map<?, ?>) b).get("num") - (Integer) ((Map<?, ?>) a).get("num"));
        return out;
    }

    static Object impressions(Req q) {
        Store.Product p = s().product(q.need("productId"));
        List<Object> chosen = new ArrayList<>(), all = impressionList(p);
        for (Object t : all) if ((Integer) ((Map<?, ?>) t).get("num") > 0) chosen.add(t);
        List<Object> out = new ArrayList<>();
        out.add(m("title", "家长印象", "tags", chosen));
        out.add(m("title", "全部标签", "tags", all));
        return out;
    }

    /** For each star count 1-5 (a rating of twice as much), the tags offered to a reviewer giving it. */
    static Object tagsByRating(Req q) {
        Store.Product p = s().product(q.need("productId"));
        String[] words = {"", "很差", "较差", "一般", "推荐", "强烈推荐"};
        List<Object> ratings = new ArrayList<>();
        Map<String, Object> byKey = new LinkedHashMap<>();
        for (int level = 1; level <= 5; level++) {
            List<Object> tags = new ArrayList<>();
            for (String t : p.tagIds) {
                Store.Tag tag = s().tags.get(t);
                boolean fits = level >= 4 ? tag.level >= 3 : tag.level <= Math.max(level, 2);
                if (fits) tags.add(m("tagId", tag.id, "tagName", tag.name, "selected", false));
            }
            ratings.add(m("rating", level, "desc", words[level], "tags", tags));
            byKey.put(String.valueOf(level), tags);
        }
        return m("productId", p.id, "productName", p.name, "productLogo", p.logo, "list", ratings, "tags", byKey);
    }

    // ---- short reviews ----

    static final String[] MENU = {"全部", "有图", "视频", "好评", "差评"};

    static boolean fits(Store.Review r, int showType) {
        switch (showType) {
            case 1:
                return !r.pics.isEmpty();
            case 2:
                return r.video != null;
            case 3:
                return r.ratings >= 8;
            case 4:
                return r.ratings > 0 && r.ratings <= 4;
            default:
                return true;
        }
    }

    static List<Object> reviewMenuOf(String productId, int selected) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < MENU.length; i++) {
            int n = 0;
            for (Store.Review r : s().reviewsOf(productId, false)) if (fits(r, i)) n++;
            out.add(m("name", MENU[i], "num", n, "showType", i, "isSelect", i == selected, "select", i == selected));
        }
        return out;
    }

    static Object reviewMenu(Req q) {
        return reviewMenuOf(s().product(q.need("productId")).id, 0);
    }

    static Object reviewList(Req q) {
        Store.Product p = s().product(q.need("productId"));
        int showType = q.i("showType", 0), page = q.page(), size = q.size(10);
        List<Store.Review> list = s().reviewsOf(p.id, false);
        list.removeIf(r -> !fits(r, showType) || s().blockedEither(q.meId(), r.userId));
        List<Object> out = new ArrayList<>();
        for (Store.Review r : ApiStubServer.slice(list, page, size)) out.add(comBean(r, q.meId()));
        return m("productId", p.id, "productName", p.name, "productLogo", p.logo, "avgRatings", s().avgRating(p.id),
                "currentPage", page, "pageSize", size, "totalNum", list.size(), "totalPage", ApiStubServer.pages(list.size(), size),
                "totalReviewNum", reviewCount(p.id), "reviewsInfos", out);
    }

    static Store.Child firstChild(Store.Review r) {
        return r.childIds.isEmpty() ? null : s().children.get(r.childIds.get(0));
    }

    static float price(String p) {
        try {
            return p.isEmpty() ? 0f : Float.parseFloat(p);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** ProductComBean */
    static Map<String, Object> comBean(Store.Review r, String me) {
        Store.User u = s().users.get(r.userId);
        Store.Child c = firstChild(r);
        return m("reviewsId", r.id, "reviewType", r.reviewType, "reviewContent", r.content, "reviewRating", (float) r.ratings,
                "reviewBuyPrice", r.buyPrice, "createTime", Store.showTime(r.createTime), "wordNum", r.content.length(),
                "likeNum", r.likes.size(), "unlikeNum", r.unlikes.size(), "isLiked", Render.flag(r.likes.contains(me)),
                "commentNum", s().commentsOn("short_review", r.id).size(), "lessonTypeDesc", lessonType(r.lessonType),
                "photoInfo", Render.photos(r.pics), "photoCount", r.pics.size(), "picNum", r.pics.size(),
                "videoInfo", Render.video(r.video), "userId", u.id, "userNick", u.nick, "userHeadImg", u.headImg,
                "userSubDesc", Render.subDesc(u), "childNick", c == null ? "" : c.nick,
                "childHeadImg", c == null ? "" : c.headImg, "useAge", c == null ? "" : Store.age(c.birthday));
    }

    static String lessonType(int t) {
        return t == 1 ? "线上课" : t == 2 ? "线下课" : "";
    }

    /** ProductDetailReviewsBean */
    static Map<String, Object> detailReview(Store.Review r, String me) {
        Store.User u = s().users.get(r.userId);
        Store.Product p = s().products.get(r.productId);
        Store.Child c = firstChild(r);
        List<Object> comments = new ArrayList<>();
        for (Store.Comment cm : s().commentsOn("short_review", r.id))
            if (cm.fId.isEmpty() && comments.size() < 3) comments.add(Render.comment(cm, me, true));
        return m("reviewsId", r.id, "adapterItemType", 1, "productId", p.id, "productName", p.name, "productLogo", p.logo,
                "avgRatings", s().avgRating(p.id), "totalReviewNum", reviewCount(p.id), "reviewType", r.reviewType,
                "reviewContent", r.content, "reviewRating", (float) r.ratings, "reviewBuyPrice", price(r.buyPrice),
                "createTime", Store.showTime(r.createTime), "wordNum", r.content.length(), "likeNum", r.likes.size(),
                "unlikeNum", r.unlikes.size(), "isLiked", Render.flag(r.likes.contains(me)),
                "isUnLiked", Render.flag(r.unlikes.contains(me)), "commentNum", s().commentsOn("short_review", r.id).size(),
                "lessonTypeDesc", lessonType(r.lessonType), "photoCount", r.pics.size(), "picNum", r.pics.size(),
                "picInfo", Render.photos(r.pics), "photoInfo", Render.photos(r.pics), "mediaInfo", Render.photos(r.pics),
                "videoInfo", Render.video(r.video), "commentInfo", comments, "userId", u.id, "userNick", u.nick,
                "userHeadImg", u.headImg, "userSubDesc", Render.subDesc(u), "childNick", c == null ? "" : c.nick,
                "useAge", c == null ? "" : Store.age(c.birthday));
    }

    /** The short review asked for (showType current), or with showType next the one after it in its product's list. */
    static Object reviewDetail(Req q) {
        Store.Review asked = s().review(q.need("id")), r = asked;
        if (r.isLong || s().blockedEither(q.meId(), r.userId)) throw new ApiError(ApiStubServer.NOT_FOUND, "点评不存在或已删除");
        if ("next".equals(q.s("showType"))) {
            List<Store.Review> list = s().reviewsOf(r.productId, false);
            list.removeIf(x -> x != asked && s().blockedEither(q.meId(), x.userId));
            int at = list.indexOf(asked);
            if (at + 1 >= list.size()) throw new ApiError(ApiStubServer.NOT_FOUND, "没有更多点评了");
            r = list.get(at + 1);
        }
        r.views++;
        return detailReview(r, q.meId());
    }

    /** Publishes a short review (reviewType 1 pictures, 2 video) with a 1-10 rating (2 per star) and impression tags. */
    static Object publishReview(Req q) {
        Store.User me = q.me();
        Store.Product p = s().product(q.need("productId"));
        int ratings = q.i("ratings", 0);
        if (ratings < 1 || ratings > 10) throw new ApiError(ApiStubServer.BAD_REQUEST, "请给产品打分");
        String content = q.s("reviewContent");
        if (content.length() < 5) throw new ApiError(ApiStubServer.BAD_REQUEST, "点评内容至少5个字");
        Store.Review r = new Store.Review();
        r.id = s().newId();
        r.productId = p.id;
        r.userId = me.id;
        r.ratings = ratings;
        r.content = content;
        r.summary = Render.preview(content);
        r.reviewType = q.i("reviewType", 1);
        r.lessonType = q.i("lessonType", 0);
        r.buyPrice = q.s("buyPrice");
        r.pics.addAll(NoteApi.pics(q.json("picList"), "upload/review_pic"));
        r.video = NoteApi.video(q.json("videoInfo"), "upload/review_video");
        if (r.reviewType == 2 && r.video == null) throw new ApiError(ApiStubServer.BAD_REQUEST, "请上传视频");
        for (String c : AccountApi.ids(q.s("childList"))) r.childIds.add(s().childOf(me, c).id);
        for (String t : AccountApi.ids(q.s("tagList"))) {
            Store.Tag tag = s().tags.get(t);
            if (tag == null) {
                for (String id : p.tagIds) if (s().tags.get(id).name.equals(t)) tag = s().tags.get(id);
            }
            if (tag == null || !tag.productId.equals(p.id)) throw new ApiError(ApiStubServer.NOT_FOUND, "标签不存在: " + t);
            r.tagIds.add(tag.id);
        }
        r.createTime = System.currentTimeMillis();
        s().reviews.put(r.id, r);
        return m("id", r.id, "status", 1, "total", reviewCount(p.id));
    }

    /** Likes (actionType 1) or unlikes a review; status 1 says it is done, as CommentLikeRequest reads it. */
    static Object likeReview(Req q) {
        Store.User me = q.me();
        Store.Review r = s().review(q.need("reviewId"));
        if (q.i("actionType", 1) == 1) {
            if (r.likes.add(me.id)) s().notify(r.userId, "like", me.id, r.isLong ? 2 : 6, r.id, "赞了你的点评");
            r.unlikes.remove(me.id);
        } else {
            r.likes.remove(me.id);
        }
        return m("status", 1, "total", r.likes.size(), "id", r.id);
    }

    static Object unlike(Req q, boolean set) {
        Store.User me = q.me();
        Store.Review r = s().review(q.need("id"));
        if (set) {
            r.unlikes.add(me.id);
            r.likes.remove(me.id);
        } else {
            r.unlikes.remove(me.id);
        }
        return m("status", r.unlikes.contains(me.id) ? 1 : 0, "total", r.unlikes.size(), "id", r.id);
    }

    static Object deleteReview(Req q) {
        Store.User me = q.me();
        Store.Review r = s().review(q.need("reviewId"));
        if (!r.userId.equals(me.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "只能删除自己的点评");
        s().reviews.remove(r.id);
        s().comments.values().removeIf(c -> c.objectId.equals(r.id));
        return m("status", "1");
    }

    // ---- long reviews ----

    static boolean readAll(Store.Review r, String me) {
        return r.userId.equals(me) || r.unlocked.contains(me);
    }

    static int freeLeft(String me) {
        int used = 0;
        for (Store.Review r : s().reviews.values()) if (r.unlocked.contains(me)) used++;
        return Math.max(0, MAX_FREE_UNLOCKS - used);
    }

    static String visible(Store.Review r, String me) {
        return readAll(r, me) || r.content.length() <= 40 ? r.content : r.content.substring(0, 40) + "…";
    }

    /** LongReviewInfoBean */
    static Map<String, Object> longInfo(Store.Review r, String me) {
        Store.User u = s().users.get(r.userId);
        Store.Product p = s().products.get(r.productId);
        Store.Child c = firstChild(r);
        return m("longReviewsId", r.id, "productId", p.id, "productName", p.name, "productLogo", p.logo,
                "rating", (float) r.ratings, "summary", r.summary, "recommendation", visible(r, me), "buyPrice", r.buyPrice,
                "useTime", Store.date(r.createTime), "useAge", c == null ? "" : Store.age(c.birthday),
                "childNick", c == null ? "" : c.nick, "childAge", c == null ? 0 : Store.years(c.birthday),
                "gender", c == null ? 0 : c.gender, "likeNum", r.likes.size(), "isLiked", Render.flag(r.likes.contains(me)),
                "isCollected", Render.flag(r.collects.contains(me)), "commentNum", s().commentsOn("long_review", r.id).size(),
                "userId", u.id, "userNick", u.nick, "userHeadImg", u.headImg, "honorType", u.honorType,
                "userSubDesc", Render.subDesc(u), "lessonRemark", lessonType(r.lessonType), "answerDetails", new ArrayList<>(),
                "mediaInfo", m("picNum", r.pics.size(), "videoNum", r.video == null ? 0 : 1, "list", new ArrayList<>()));
    }

    /** ProductDetailLongReviewsBean */
    static Map<String, Object> detailLong(Store.Review r, String me) {
        Map<String, Object> o = longInfo(r, me);
        o.put("adapterItemType", 2);
        o.put("isHeader", false);
        o.put("buyDate", r.createTime / 1000);
        o.put("buyDateFormat", Store.date(r.createTime));
        o.put("totalWordNum", r.content.length());
        o.put("longReviewNum", s().reviewsOf(r.productId, true).size());
        o.put("reviewNum", s().reviewsOf(r.productId, false).size());
        o.put("totalReviewNum", reviewCount(r.productId));
        o.put("reviewsBeans", new ArrayList<>());
        o.put("videoBeans", new ArrayList<>());
        o.put("lessonTypeDesc", lessonType(r.lessonType));
        return o;
    }

    static Store.Review longReview(String id) {
        Store.Review r = s().review(id);
        if (!r.isLong) throw new ApiError(ApiStubServer.NOT_FOUND, "长评不存在或已删除");
        return r;
    }

    static Object longReviewDetail(Req q) {
        Store.Review r = longReview(q.need("longReviewId"));
        String me = q.meId();
        if (s().blockedEither(me, r.userId)) throw new ApiError(ApiStubServer.NOT_FOUND, "长评不存在或已删除");
        r.views++;
        Map<String, Object> o = longInfo(r, me);
        Store.Review next = null;
        for (Store.Review x : s().reviews.values())
            if (x.isLong && x != r && (next == null || x.createTime > next.createTime)) next = x;
        List<Object> comments = new ArrayList<>();
        for (Store.Comment c : s().commentsOn("long_review", r.id))
            if (c.fId.isEmpty() && comments.size() < 5) comments.add(Render.comment(c, me, true));
        List<Object> recommend = new ArrayList<>();
        Store.Product p = s().products.get(r.productId);
        for (Store.Product x : s().products.values())
            if (x != p && x.subjectId.equals(p.subjectId)) recommend.add(m("productId", x.id, "productName", x.name, "productLogo", x.logo));
        o.put("productType", Integer.parseInt(p.typeId));
        o.put("childId", r.childIds.isEmpty() ? "" : r.childIds.get(0));
        o.put("buyDate", (float) (r.createTime / 1000));
        o.put("buyDateFormat", Store.date(r.createTime));
        o.put("totalWordNum", r.content.length());
        o.put("viewNum", r.views);
        o.put("readAll", readAll(r, me));
        o.put("answerDetails", answers(r, me));
        o.put("freeNum", q.user == null ? 0 : freeLeft(me));
        o.put("maxFreeNum", MAX_FREE_UNLOCKS);
        o.put("longReviewComments", comments);
        o.put("payPicInfo", new ArrayList<>());
        o.put("recommendProduct", recommend);
        o.put("nextId", next == null ? "" : next.id);
        if (next != null) {
            Store.User nu = s().users.get(next.userId);
            Store.Product np = s().products.get(next.productId);
            o.put("nextLongReviewsInfo", m("longReviewsId", next.id, "productId", np.id, "productName", np.name,
                    "productLogo", np.logo, "userId", nu.id, "userNick", nu.nick, "userHeadImg", nu.headImg,
                    "userSubDesc", Render.subDesc(nu), "honorType", nu.honorType, "rating", (float) next.ratings,
                    "summary", next.summary, "recommendation", visible(next, me), "useTime", Store.date(next.createTime)));
        } else {
            o.put("nextLongReviewsInfo", null);
        }
        return o;
    }

    /** BeanAnswerDetails: the rating in stars (questionType 2, scored; LongReviewCommentAdapter draws the score as it is) and the review's text, cut short until the reader may read it all. */
    static List<Object> answers(Store.Review r, String me) {
        List<Object> out = new ArrayList<>();
        out.add(m("questionType", 2, "mediaType", 3, "score", r.ratings / 2f, "detailName", "总体评价", "answer", r.summary));
        out.add(m("questionType", 3, "mediaType", 5, "score", 0f, "detailName", "使用体验", "answer", visible(r, me),
                "wordNum", String.valueOf(r.content.length())));
        return out;
    }

    /** As likeReview, for a long review (CommentLikeRequest.likeReply reads the status the same way). */
    static Object likeLongReview(Req q) {
        Store.User me = q.me();
        Store.Review r = longReview(q.need("longReviewId"));
        if (q.i("actionType", 1) == 1) {
            if (r.likes.add(me.id)) s().notify(r.userId, "like", me.id, 2, r.id, "赞了你的长评");
        } else {
            r.likes.remove(me.id);
        }
        return m("status", 1, "total", r.likes.size(), "id", r.id);
    }

    /** Unlocks (actionType 1) a long review with one of the user's free unlocks, or gives it back (2). */
    static Object unlock(Req q) {
        Store.User me = q.me();
        Store.Review r = longReview(q.need("longReviewId"));
        if (q.i("actionType", 1) == 1) {
            if (!readAll(r, me.id)) {
                if (freeLeft(me.id) == 0) throw new ApiError(ApiStubServer.BAD_REQUEST, "免费解锁次数已用完");
                r.unlocked.add(me.id);
            }
        } else {
            r.unlocked.remove(me.id);
        }
        return m("status", readAll(r, me.id) ? 1 : 0, "total", freeLeft(me.id), "id", r.id);
    }

    static Object deleteLongReview(Req q) {
        Store.User me = q.me();
        Store.Review r = longReview(q.need("longReviewId"));
        if (!r.userId.equals(me.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "只能删除自己的长评");
        s().reviews.remove(r.id);
        s().comments.values().removeIf(c -> c.objectId.equals(r.id));
        return m("status", 1, "id", r.id);
    }

    /** Products to attach to a clock-in, by name. */
    static Object signProducts(Req q) {
        String kw = q.s("keyWord");
        List<Object> out = new ArrayList<>();
        for (Store.Product p : s().products.values())
            if (kw.isEmpty() || p.name.contains(kw) || p.shortDescr.contains(kw)) out.add(line(p));
        return out;
    }
}
