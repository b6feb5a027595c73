// Stand-in for the app's backend API: the in-memory state of the stand-in server (users, tokens, sms
// codes, children, notes, comments, topics, products, reviews, books, poetry, plans, notices, files)
// and the small seed it starts with.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Store {

    static class User {
        String id, phone = "", isoCode = "86", nick, headImg, bio = "", birthday = "", cityId = "", cityName = "";
        String provinceId = "", provinceName = "", wxUnionId = "", ageConfigId = "", location = "", indexChooseId = "";
        String defaultKnowledgeId = "";
        int gender, points, honorType;
        String honorTitle = "";
        boolean teacher;
        long createTime = System.currentTimeMillis();
        final Set<String> following = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final Set<String> readActivities = new LinkedHashSet<>();
        final List<String> searches = new ArrayList<>();
    }

    static class Child {
        String id, userId, nick, headImg, birthday;
        int gender;
        boolean manualOpen;
        final Map<String, Integer> planStatus = new LinkedHashMap<>();
        final Map<String, Integer> knowledgeStatus = new LinkedHashMap<>();
    }

    static class Session {
        String token, userId, deviceId;
        long createTime = System.currentTimeMillis();
    }

    static class Sms {
        String phone, isoCode, code;
        long expires;
    }

    static class Topic {
        String id, title, desc, pic, icon, cate;
        boolean activity;
        long createTime;
    }

    /** A note; a clock-in ("sign") is a note with signType > 0 and its books/poems in rel. */
    static class Note {
        String id, userId, content = "", circleId = "";
        int noteType, signType;
        final List<Map<String, Object>> pics = new ArrayList<>();
        Map<String, Object> video;
        final List<String> topicIds = new ArrayList<>();
        final List<String> childIds = new ArrayList<>();
        final List<Map<String, Object>> atUsers = new ArrayList<>();
        final List<String> relIds = new ArrayList<>();
        long createTime, modifyTime;
        int views, shares;
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> collects = new LinkedHashSet<>();
    }

    /** A comment on a note, review or long review; fId is the top comment of a thread ("" for a top one). */
    static class Comment {
        String id, kind, objectId, userId, content, fId = "", replyId = "", replyUserId = "";
        long createTime;
        final Set<String> likes = new LinkedHashSet<>();
        final List<String> atUids = new ArrayList<>();
    }

    static class Named {
        String id, name;

        Named(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static class Product {
        String id, name, logo, shortDescr, subjectId, typeId, firstChar, price;
        final List<String> pics = new ArrayList<>();
        final List<String> ageIds = new ArrayList<>();
        final List<String> tagIds = new ArrayList<>();
        final Set<String> thinkUse = new LinkedHashSet<>();
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> collects = new LinkedHashSet<>();
        int views;
        long createTime;
    }

    /** An impression tag of a product; level is the lowest star count (rating / 2) it is offered for. */
    static class Tag {
        String id, productId, name;
        int level;
    }

    /** A short review (reviewType 1 pictures, 2 video) or, when isLong, a long review. */
    static class Review {
        String id, productId, userId, content = "", summary = "", buyPrice = "";
        int reviewType, lessonType, ratings; // out of 10, 2 per star, as the app's screens draw it
        boolean isLong;
        final List<Map<String, Object>> pics = new ArrayList<>();
        Map<String, Object> video;
        final List<String> childIds = new ArrayList<>();
        final List<String> tagIds = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> unlikes = new LinkedHashSet<>();
        final Set<String> unlocked = new LinkedHashSet<>();
        final Set<String> collects = new LinkedHashSet<>();
        long createTime;
        int views;
    }

    static class Book {
        String id, name, cover, author, isbn, publisher, description, suitId = "", pageInfo;
        final List<String> subBookIds = new ArrayList<>();
        final Set<String> reportedBy = new LinkedHashSet<>();
    }

    static class Poem {
        String id, title, author, dynasty, content;
    }

    static class SignType {
        String id, name, icon, desc, unit;
        int realType;

        SignType(String id, int realType, String name, String unit, String desc) {
            this.id = id;
            this.realType = realType;
            this.name = name;
            this.unit = unit;
            this.desc = desc;
        }
    }

    /** A collection (合集) of grow plans with an achievement earned by finishing its books. */
    static class Knowledge {
        String id, cateId, name, desc, bgImg, achievementId;
        final List<String> planIds = new ArrayList<>();
        final List<String> topicIds = new ArrayList<>();
    }

    static class Plan {
        String id, knowledgeId, title, desc, pic;
        int cycle;
        final List<String> bookIds = new ArrayList<>();
    }

    static class Achievement {
        String id, name, icon, desc, knowledgeId;
        final List<String> bookIds = new ArrayList<>();
    }

    static class Circle {
        String id, name, desc, pic;
        final Set<String> members = new LinkedHashSet<>();
    }

    /** A notice to a user: type like, comment, follow, at, sys. */
    static class Notice {
        String id, userId, type, senderId, objectId, content, deepLink = "";
        int objType;
        long createTime;
        boolean read;
    }

    static class Report {
        String id, userId, objId, content;
        int reportType, fromType;
        long createTime;
    }

    static class StoredFile {
        byte[] bytes;
        String type;
    }

    final String baseUrl;
    private long nextId = 1000;
    final Random random = new Random(20240101);

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, Sms> sms = new LinkedHashMap<>();
    /** codeRequestId of a checked sms code, to the phone it was checked for. */
    final Map<String, String> codeRequests = new LinkedHashMap<>();
    final Map<String, Child> children = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Note> notes = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Named> subjects = new LinkedHashMap<>();
    final Map<String, Named> productTypes = new LinkedHashMap<>();
    final Map<String, Named> ages = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Tag> tags = new LinkedHashMap<>();
    final Map<String, Review> reviews = new LinkedHashMap<>();
    final Map<String, Book> books = new LinkedHashMap<>();
    final Map<String, Poem> poems = new LinkedHashMap<>();
    final Map<String, SignType> signTypes = new LinkedHashMap<>();
    final Map<String, Named> knowledgeCates = new LinkedHashMap<>();
    final Map<String, Knowledge> knowledges = new LinkedHashMap<>();
    final Map<String, Plan> plans = new LinkedHashMap<>();
    final Map<String, Achievement> achievements = new LinkedHashMap<>();
    final Map<String, Circle> circles = new LinkedHashMap<>();
    final Map<String, Notice> notices = new LinkedHashMap<>();
    final Map<String, Report> reports = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    final Map<String, Named> cities = new LinkedHashMap<>();
    /** city id to province id */
    final Map<String, String> cityProvince = new LinkedHashMap<>();
    final Map<String, Named> provinces = new LinkedHashMap<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    final List<Map<String, String>> deviceReports = new ArrayList<>();
    final Map<String, Set<String>> chatRecords = new LinkedHashMap<>();
    final Set<String> boundCodes = new LinkedHashSet<>();
    /** The first start's guide runs before any login: its age range and first topic, kept by device id. */
    final Map<String, String> deviceAgeConfig = new LinkedHashMap<>();
    final Map<String, String> deviceKnowledge = new LinkedHashMap<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        Seed.fill(this);
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---- users and sessions ----

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Session s = sessions.get(token);
        return s == null || s.userId == null ? null : users.get(s.userId);
    }

    Session newSession(String userId, String deviceId) {
        Session s = new Session();
        s.token = newToken();
        s.userId = userId;
        s.deviceId = deviceId;
        sessions.put(s.token, s);
        return s;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    User userByUnion(String unionId) {
        if (unionId == null || unionId.isEmpty()) return null;
        for (User u : users.values()) if (unionId.equals(u.wxUnionId)) return u;
        return null;
    }

    User user(String id) {
        User u = users.get(id);
        if (u == null) throw new ApiStubServer.ApiError(ApiStubServer.NOT_FOUND, "用户不存在");
        return u;
    }

    /** Follow relation seen from me: 0 none, 1 I follow, 2 follows me, 3 both. */
    int rel(String me, String other) {
        User a = users.get(me), b = users.get(other);
        if (a == null || b == null) return 0;
        boolean out = a.following.contains(other), in = b.following.contains(me);
        return out && in ? 3 : out ? 1 : in ? 2 : 0;
    }

    List<User> fansOf(String userId) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (u.following.contains(userId)) out.add(u);
        return out;
    }

    boolean blockedEither(String a, String b) {
        User x = users.get(a), y = users.get(b);
        return x != null && x.blocked.contains(b) || y != null && y.blocked.contains(a);
    }

    List<Child> childrenOf(String userId) {
        List<Child> out = new ArrayList<>();
        for (Child c : children.values()) if (c.userId.equals(userId)) out.add(c);
        return out;
    }

    Child child(String id) {
        Child c = children.get(id);
        if (c == null) throw new ApiStubServer.ApiError(ApiStubServer.NOT_FOUND, "孩子不存在");
        return c;
    }

    /** The given child of the user, or the user's first child when no id is given. */
    Child childOf(User u, String childId) {
        if (childId != null && !childId.isEmpty()) {
            Child c = child(childId);
            if (!c.userId.equals(u.id)) throw new ApiStubServer.ApiError(ApiStubServer.NOT_FOUND, "孩子不存在");
            return c;
        }
        List<Child> mine = childrenOf(u.id);
        if (mine.isEmpty()) throw new ApiStubServer.ApiError(ApiStubServer.NOT_FOUND, "还没有添加孩子");
        return mine.get(0);
    }

    Note note(String id) {
        Note n = notes.get(id);
        if (n == null) throw new ApiStubServer.ApiError(ApiStubServer.NOT_FOUND, "笔记不存在或已删除");
        return n;
    }

    Product product(String id) {
        Product p = products.get(id);
        if (p == null) throw new ApiStubServer.ApiError(ApiStubServer.NOT_FOUND, "产品不存在");
        return p;
    }

    Review review(String id) {
        Review r = reviews.get(id);
        if (r == null) throw new ApiStubServer.ApiError(ApiStubServer.NOT_FOUND, "点评不存在或已删除");
        return r;
    }

    <T> T get(Map<String, T> map, String id, String what) {
        T t = map.get(id);
        if (t == null) throw new ApiStubServer.ApiError(ApiStubServer.NOT_FOUND, what + "不存在");
        return t;
    }

    List<Note> notesOf(String userId) {
        List<Note> out = new ArrayList<>();
        for (Note n : notes.values()) if (n.userId.equals(userId)) out.add(n);
        out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return out;
    }

    List<Review> reviewsOf(String productId, boolean isLong) {
        List<Review> out = new ArrayList<>();
        for (Review r : reviews.values())
            if (r.productId.equals(productId) && r.isLong == isLong) out.add(r);
        out.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return out;
    }

    float avgRating(String productId) {
        int sum = 0, n = 0;
        for (Review r : reviews.values())
            if (r.productId.equals(productId) && r.ratings > 0) {
                sum += r.ratings;
                n++;
            }
        return n == 0 ? 0f : Math.round(sum * 10f / n) / 10f;
    }

    List<Comment> commentsOn(String kind, String objectId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) if (c.kind.equals(kind) && c.objectId.equals(objectId)) out.add(c);
        return out;
    }

    void notify(String userId, String type, String senderId, int objType, String objectId, String content) {
        if (userId == null || userId.equals(senderId) || !users.containsKey(userId)) return;
        Notice n = new Notice();
        n.id = newId();
        n.userId = userId;
        n.type = type;
        n.senderId = senderId;
        n.objType = objType;
        n.objectId = objectId;
        n.content = content;
        n.createTime = System.currentTimeMillis();
        notices.put(n.id, n);
    }

    // ---- files ----

    void putFile(String key, byte[] bytes, String type) {
        StoredFile f = new StoredFile();
        f.bytes = bytes;
        f.type = type != null && !type.isEmpty() ? type : guessType(key);
        files.put(key, f);
    }

    String fileUrl(String key) {
        return baseUrl + "cos/" + key;
    }

    /** The URL of an uploaded file given by its name (the app sends bare names) or by a URL. */
    String urlOf(String name, String defaultDir) {
        if (name == null || name.isEmpty()) return "";
        if (name.startsWith("http://") || name.startsWith("https://")) return name;
        if (files.containsKey(name)) return fileUrl(name);
        for (String key : files.keySet()) if (key.endsWith("/" + name)) return fileUrl(key);
        return fileUrl(defaultDir + "/" + name);
    }

    static String guessType(String key) {
        String k = key.toLowerCase();
        if (k.endsWith(".png")) return "image/png";
        if (k.endsWith(".jpg") || k.endsWith(".jpeg")) return "image/jpeg";
        if (k.endsWith(".gif")) return "image/gif";
        if (k.endsWith(".webp")) return "image/webp";
        if (k.endsWith(".mp4")) return "video/mp4";
        if (k.endsWith(".mp3")) return "audio/mpeg";
        if (k.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    /** A one-colour PNG placeholder stored under seed/, returning its URL. */
    String placeholder(String name, int rgb, int w, int h) {
        String key = "seed/" + name + ".png";
        if (!files.containsKey(key)) putFile(key, png(w, h, rgb), "image/png");
        return fileUrl(key);
    }

    /** A short tone as 8-bit mono WAV, stored under seed/, returning its URL. */
    String tone(String name, double hz, double seconds) {
        String key = "seed/" + name + ".wav";
        if (!files.containsKey(key)) {
            int rate = 8000, n = (int) (rate * seconds);
            ByteBuffer b = ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.US_ASCII));
            b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                    .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8);
            b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
            for (int i = 0; i < n; i++) b.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / rate)));
            putFile(key, b.array(), "audio/wav");
        }
        return fileUrl(key);
    }

    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 255);
                raw.write(rgb >> 8 & 255);
                raw.write(rgb & 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- time and age text ----

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String dateTime(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static String showTime(long t) {
        long s = Math.max(0, (System.currentTimeMillis() - t) / 1000);
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        if (s < 86400 * 7) return s / 86400 + "天前";
        return date(t);
    }

    static long parseDate(String d) {
        if (d == null || d.isEmpty()) return 0;
        try {
            if (d.matches("\\d{9,}")) {
                long v = Long.parseLong(d);
                return v < 100000000000L ? v * 1000 : v;
            }
            return new SimpleDateFormat("yyyy-MM-dd").parse(d.replace('/', '-').replace('.', '-')).getTime();
        } catch (java.text.ParseException | NumberFormatException e) {
            throw new ApiStubServer.ApiError(ApiStubServer.BAD_REQUEST, "日期格式不对: " + d);
        }
    }

    /** Age text of a child born on the given date, like "3岁2个月"; "" when no birthday. */
    static String age(String birthday) {
        long b = parseDate(birthday);
        if (b == 0) return "";
        java.time.LocalDate from = java.time.Instant.ofEpochMilli(b).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        java.time.Period p = java.time.Period.between(from, java.time.LocalDate.now());
        if (p.isNegative()) return "未出生";
        if (p.getYears() == 0) return p.getMonths() == 0 ? p.getDays() + "天" : p.getMonths() + "个月";
        return p.getYears() + "岁" + (p.getMonths() > 0 ? p.getMonths() + "个月" : "");
    }

    static int years(String birthday) {
        long b = parseDate(birthday);
        if (b == 0) return 0;
        java.time.LocalDate from = java.time.Instant.ofEpochMilli(b).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        return Math.max(0, java.time.Period.between(from, java.time.LocalDate.now()).getYears());
    }

    static List<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }
}
