// Stand-in for the app's backend API: accounts on the stand-in server - visitor tokens, sms codes, login
// and registration, user info and profile, children, follows and fans, blocks, reports, chat accounts.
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
import static stubserver.ApiStubServer.paged;
import static stubserver.ApiStubServer.route;

/**
 * Handlers for the account routes, all working on the one shared Store: register binds each path
 * to a handler, a handler reads its request through Req, changes the store and returns a map built
 * with m, and a refused request is thrown as an ApiError carrying a status code and a Chinese
 * message.
 */
class AccountApi {

    /**
     * Reads ApiStubServer.store on every call, so each handler uses whatever store the server
     * holds at that moment.
     */
    static Store s() {
        return ApiStubServer.store;
    }

    /**
     * Several paths share one handler, for example app_v1/login, app_v2/login/login and
     * app_v2/login/login_pro all reach login. The short lambdas below are handlers that have no
     * method of their own.
     */
    static void register(Map<String, Handler> r) {
        route(r, "app_v1/vistor", AccountApi::visitor);
        route(r, "app_v1/open_report", AccountApi::deviceReport);
        route(r, "app_v1/report_oaid", AccountApi::deviceReport);
        route(r, "app_v1/send_sms", AccountApi::sendSms);
        route(r, "app_v2/send_sms", AccountApi::sendSms);
        route(r, "app_v1/login", AccountApi::login);
        route(r, "app_v2/login/login", AccountApi::login);
        route(r, "app_v2/login/login_pro", AccountApi::login);
        route(r, "app_v1/wx_login", AccountApi::wxLogin);
        route(r, "app_v2/login/weixin", AccountApi::wxLogin);
        route(r, "app_v2/login/reg", AccountApi::registerUser);
        route(r, "app_v1/reg/do_reg", AccountApi::registerUser);
        route(r, "app_v1/reg/wx_bind", AccountApi::registerUser);
        route(r, "app_v1/reg/rec_user_list", AccountApi::recommendUsers);
        route(r, "app_v2/login/reg_follow", AccountApi::regFollow);
        route(r, "app_v1/logout", AccountApi::logout);
        route(r, "app_v1/user/userInfo", q -> userInfo(q.me(), q.token));
        route(r, "app_v1/user/editUser", AccountApi::editUser);
        route(r, "app_v1/user/check_user_nick", AccountApi::changeNick);
        route(r, "app_v1/user/editChild", AccountApi::editChild);
        route(r, "app_v1/user/delChild", AccountApi::deleteChild);
        route(r, "app_v1/user/childInfo", q -> Render.child(s().childOf(q.me(), q.s("childId"))));
        route(r, "app_v1/user/children", AccountApi::childList);
        route(r, "app_v1/user/getAgeConfig", AccountApi::ageConfig);
        route(r, "app_v1/user/setAgeConfig", AccountApi::setAgeConfig);
        route(r, "app_v1/user/getLoc", q -> m("location", q.me().location, "status", q.me().location.isEmpty() ? 0 : 1));
        route(r, "app_v1/user/setLoc", AccountApi::setLocation);
        route(r, "app_v1/hotCity", AccountApi::hotCity);
        route(r, "app_v1/zone", AccountApi::zone);
        route(r, "app_v1/user/follow", AccountApi::follow);
        route(r, "app_v1/home/followingList", q -> followPage(q, false));
        route(r, "app_v1/home/followedList", q -> followPage(q, true));
        route(r, "app_v1/user/follow_list", AccountApi::atFollowList);
        route(r, "app_v1/user/blist", AccountApi::blockList);
        route(r, "app_v1/user/defriend", AccountApi::block);
        route(r, "app_v1/user/report", AccountApi::report);
        route(r, "app_v1/user_rel_report", AccountApi::shareReport);
        route(r, "app_v1/search/userlist", AccountApi::searchUsers);
        route(r, "app_v1/home/info", AccountApi::homeInfo);
        route(r, "app_v1/home/personHomepageInfo", AccountApi::personHomepage);
        route(r, "app_v1/chat/getRandNickHeadimg", AccountApi::randomNick);
        route(r, "app_v1/chat/addChatVirtualAccount", AccountApi::addTeacher);
        route(r, "app_v1/chat/defaultChatVirtualAccount", AccountApi::teachers);
        route(r, "app_v1/chat/getChatroomUserInfo", AccountApi::chatUsers);
        route(r, "app_v1/chat/addChatRecord", AccountApi::chatRecord);
        route(r, "app_v1/bind/code", AccountApi::bindCode);
        route(r, "app_v1/user/new_user_note", AccountApi::newUserNote);
    }

    // ---- tokens and devices ----

    /** A visitor token for a new device; a token the server already knows is handed back as it is. */
    static Object visitor(Req q) {
        // A token already in the session table keeps its session, including a logged-in one, and
        // isVisitor is then false. Any other token gets a new session with no user for the device.
        // The device report is recorded on both paths.
        Store.Session known = s().sessions.get(q.token);
        Store.Session session = known != null ? known : s().newSession(null, q.s("deviceId"));
        deviceReport(q);
        return m("token", session.token, "userId", session.userId == null ? "" : session.userId,
                "isVisitor", session.userId == null);
    }

    static Object deviceReport(Req q) {
        // The params are copied without signName before being kept, so the stored report does not
        // include the signature.
        Map<String, String> rep = new LinkedHashMap<>(q.p);
        rep.remove("signName");
        s().deviceReports.add(rep);
        // id is the report's 1-based position right after the append, so it always equals total.
        // The third report gives id "3" and total 3.
        return m("status", 1, "id", String.valueOf(s().deviceReports.size()), "total", s().deviceReports.size());
    }

    // ---- sms, login, registration ----

    static Object sendSms(Req q) {
        String phone = q.need("phone");
        // Only digits are allowed, 5 to 15 of them, so "+8613800000000" or a number with spaces is
        // refused.
        if (!phone.matches("\\d{5,15}")) throw new ApiError(ApiStubServer.BAD_REQUEST, "手机号格式不正确");
        Store.Sms sms = new Store.Sms();
        sms.phone = phone;
        sms.isoCode = q.s("isoCode").isEmpty() ? "86" : q.s("isoCode");
        // The code is zero-padded to six digits: a draw of 4217 becomes "004217".
        sms.code = String.format("%06d", s().random.nextInt(1000000));
        // The code lives five minutes, which matches the expTime of 300 seconds returned below.
        sms.expires = System.currentTimeMillis() + 5 * 60 * 1000;
        // Codes are keyed by phone alone, so a new request replaces the earlier code, whatever
        // isoCode was sent.
        s().sms.put(phone, sms);
        System.out.println("[api-stub] sms code for +" + sms.isoCode + " " + phone + ": " + sms.code);
        return m("expTime", "300");
    }

    /** Checks and uses up the sms code sent to the phone; a wrong or stale code is refused. */
    static void checkCode(String phone, String code) {
        Store.Sms sms = s().sms.get(phone);
        // There are three ways to fail. With no code at all nothing changes. An expired code is
        // dropped first. A wrong code stays stored, so the user can retry until it expires.
        if (sms == null) throw new ApiError(ApiStubServer.WRONG_CODE, "请先获取验证码");
        if (System.currentTimeMillis() > sms.expires) {
            s().sms.remove(phone);
            throw new ApiError(ApiStubServer.WRONG_CODE, "验证码已过期，请重新获取");
        }
        if (!sms.code.equals(code)) throw new ApiError(ApiStubServer.WRONG_CODE, "验证码错误");
        // A correct code is removed, so each code can be used only once.
        s().sms.remove(phone);
    }

    /** Phone + sms code: "login" with a token for a known phone, else "reg" with a codeRequestId and a visitor token. */
    static Object login(Req q) {
        String phone = q.need("phone");
        // The code is used up before the user lookup, so a new phone needs the codeRequestId made
        // below to go on to registration.
        checkCode(phone, q.need("code"));
        String iso = q.s("isoCode").isEmpty() ? "86" : q.s("isoCode");
        Store.User u = s().userByPhone(phone);
        String union = q.s("wxUnionid");
        if (u != null) {
            // A WeChat union id sent along is attached only when the account has none yet. An
            // existing binding is never replaced here.
            if (!union.isEmpty() && u.wxUnionId.isEmpty()) u.wxUnionId = union;
            Store.Session session = s().newSession(u.id, q.s("deviceId"));
            return loginAction("login", u.phone, u.isoCode, "", childAge(u), session.token);
        }
        String requestId = s().newToken();
        // The request id stands for the checked phone until registerUser takes it. Looking the
        // phone up by this id is what proves the sms step.
        s().codeRequests.put(requestId, phone);
        // A new user signs up as a visitor: the app keeps this token for the sign-up screens (suggested users).
        Store.Session visitor = s().sessions.get(q.token);
        // The caller's token is reused only when it is a known session with no user. A logged-in
        // or unknown token gets a fresh visitor session.
        if (visitor == null || visitor.userId != null) visitor = s().newSession(null, q.s("deviceId"));
        return loginAction("reg", phone, iso, requestId, "", visitor.token);
    }

    static Object wxLogin(Req q) {
        String union = q.need("wxUnionid");
        Store.User u = s().userByUnion(union);
        // An unknown union id gets no session. It echoes the caller's token and asks the app to
        // bind a phone.
        if (u == null) return loginAction("bind_phone", "", "86", "", "", q.token);
        Store.Session session = s().newSession(u.id, q.s("deviceId"));
        return loginAction("login", u.phone, u.isoCode, "", childAge(u), session.token);
    }

    static Map<String, Object> loginAction(String action, String phone, String iso, String requestId, String childAge, String token) {
        // A null token is sent as an empty string.
        return m("loginAction", action, "mobile", phone, "isoCode", iso, "codeRequestId", requestId,
                "childAge", childAge, "token", token == null ? "" : token);
    }

    static String childAge(Store.User u) {
        List<Store.Child> kids = s().childrenOf(u.id);
        // Only the first child from childrenOf counts: with children aged 5 and 2 in that order,
        // the result is "5". With no children it is empty.
        return kids.isEmpty() ? "" : String.valueOf(Store.years(kids.get(0).birthday));
    }

    /** Registers the phone a checked sms code was issued for (codeRequestId), with a child and follows. */
    static Object registerUser(Req q) {
        String requestId = q.need("codeRequestId");
        // The id must map to exactly the phone sent now. A missing id or another phone is refused
        // as a stale check.
        String phone = s().codeRequests.get(requestId);
        if (phone == null || !phone.equals(q.s("phone")))
            throw new ApiError(ApiStubServer.WRONG_CODE, "验证已失效，请重新获取验证码");
        if (s().userByPhone(phone) != null) throw new ApiError(ApiStubServer.BAD_REQUEST, "该手机号已注册");
        String nick = q.s("userNick");
        if (nick.isEmpty()) throw new ApiError(ApiStubServer.BAD_REQUEST, "请填写昵称");
        if (nickTaken(nick, null)) throw new ApiError(ApiStubServer.BAD_REQUEST, "昵称已被使用");
        // Every check above runs before the request id is removed. A sign-up refused for a taken
        // nick can therefore be retried with the same id.
        s().codeRequests.remove(requestId);
        Store.User u = new Store.User();
        u.id = s().newId();
        u.phone = phone;
        u.isoCode = q.s("isoCode").isEmpty() ? "86" : q.s("isoCode");
        u.nick = nick;
        u.headImg = q.s("userHeadImg").isEmpty() ? s().placeholder("avatar_" + u.id, 0xCCCCCC, 64, 64)
                : s().urlOf(q.s("userHeadImg"), "upload/user_pic");
        u.gender = q.i("gender", 0);
        u.wxUnionId = q.s("wxUnionId");
        // The age range and knowledge id chosen on this device while it was a visitor carry over
        // to the new account.
        u.ageConfigId = s().deviceAgeConfig.getOrDefault(q.s("deviceId"), "");
        u.defaultKnowledgeId = s().deviceKnowledge.getOrDefault(q.s("deviceId"), "");
        s().users.put(u.id, u);
        JsonElement child = q.json("child");
        // A child is added only when the field is a JSON object. addChild itself skips one without
        // childNick.
        if (child != null && child.isJsonObject()) addChild(u, child.getAsJsonObject());
        // Follow ids are kept only if they are existing users other than the new one. Unlike
        // regFollow, no follow notices are sent.
        for (String f : ids(q.s("followUid"))) if (s().users.containsKey(f) && !f.equals(u.id)) u.following.add(f);
        Store.Session session = s().newSession(u.id, q.s("deviceId"));
        // The visitor token is dropped once the new session exists, so the app must switch to the
        // returned token.
        s().sessions.remove(q.token);
        s().notify(u.id, "sys", "", 0, "", "欢迎来到家长笔记，" + u.nick + "！去发布第一篇笔记吧");
        return m("token", session.token, "userId", u.id, "isResult", true);
    }

    private static void addChild(Store.User u, JsonObject c) {
        String nick = str(c, "childNick");
        if (nick.isEmpty()) return;
        Store.Child ch = new Store.Child();
        ch.id = s().newId();
        ch.userId = u.id;
        ch.nick = nick;
        ch.gender = NoteApi.num(c, "gender");
        String birthday = str(c, "birthday");
        // A sent birthday is parsed and written back in the store's own date form. An empty one
        // stays empty.
        ch.birthday = birthday.isEmpty() ? "" : Store.date(Store.parseDate(birthday));
        // accessUrl wins over childHeadImg when both are sent.
        String head = str(c, "accessUrl").isEmpty() ? str(c, "childHeadImg") : str(c, "accessUrl");
        ch.headImg = head.isEmpty() ? s().placeholder("child_" + ch.id, 0xDDDDDD, 64, 64) : s().urlOf(head, "upload/user_pic");
        s().children.put(ch.id, ch);
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // A missing key or a JSON null gives "". A primitive gives its text, so the number 2 gives
        // "2". An object or array gives its JSON text.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Ids sent as a JSON array (of ids or objects with an id), or comma separated. */
    static List<String> ids(String v) {
        List<String> out = new ArrayList<>();
        // A null, an empty string and the literal text "null" all give an empty list.
        if (v == null || v.isEmpty() || "null".equals(v)) return out;
        if (v.startsWith("[")) {
            JsonElement list;
            try {
                list = com.google.gson.JsonParser.parseString(v);
            } catch (com.google.gson.JsonParseException e) {
                throw new ApiError(ApiStubServer.BAD_REQUEST, "列表参数不是 JSON: " + v);
            }
            // Nulls and nested arrays inside the array are skipped, being neither primitive nor
            // object. [3,{"uid":"7"},null] gives ["3","7"].
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonPrimitive()) out.add(e.getAsString());
                else if (e.isJsonObject()) {
                    JsonObject o = e.getAsJsonObject();
                    // The first of these keys that is present and not null is taken. An object
                    // with none of them adds nothing.
                    for (String k : new String[]{"id", "uid", "userId", "childId", "tagId"})
                        if (o.has(k) && !o.get(k).isJsonNull()) {
                            out.add(str(o, k));
                            break;
                        }
                }
            }
        } else {
            // Without a leading bracket the value is split on commas and trimmed, with blanks
            // dropped: " 4, ,5" gives ["4","5"].
            for (String part : v.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        }
        return out;
    }

    /**
     * Parents to follow at sign-up, those with a child of the new child's age first, then by fans. childAge is the
     * child's birthday as LoginFollowActivity sends it (or an age in years); "nums" is how many of the list, from the
     * top, the app follows at once: the same-age parents.
     */
    static Object recommendUsers(Req q) {
        String me = q.meId();
        String sent = q.s("childAge");
        // Nine or more digits are read as a birthday and turned into years. Anything else is read
        // as a number of years, with -1 when childAge is absent.
        int age = sent.matches("\\d{9,}") ? Store.years(sent) : q.i("childAge", -1);
        List<Store.User> list = new ArrayList<>();
        Map<String, Boolean> same = new LinkedHashMap<>();
        for (Store.User u : s().users.values())
            if (!u.teacher && !u.id.equals(me)) {
                list.add(u);
                boolean sameAge = false;
                // A user counts as same-age when any of their children has exactly that age in
                // years.
                for (Store.Child c : s().childrenOf(u.id)) sameAge |= Store.years(c.birthday) == age;
                same.put(u.id, sameAge);
            }
        // Same-age users sort ahead of the rest. Within each group, users with more fans come
        // first.
        list.sort((a, b) -> !same.get(a.id).equals(same.get(b.id)) ? (same.get(a.id) ? -1 : 1)
                : s().fansOf(b.id).size() - s().fansOf(a.id).size());
        int nums = 0;
        // nums counts the same-age users and is repeated in every item. With 5 candidates of whom
        // 2 are same-age, the top 2 are followed and every item carries nums 2.
        for (boolean b : same.values()) if (b) nums++;
        List<Object> out = new ArrayList<>();
        for (Store.User u : list) {
            int rel = s().rel(me, u.id);
            out.add(m("userId", u.id, "userNick", u.nick, "userHeadImg", u.headImg, "userBio", u.bio,
                    "honorTitle", u.honorTitle, "honorType", u.honorType, "isFollow", rel == 1 || rel == 3,
                    "nums", nums, "sameAge", same.get(u.id),
                    "userLongRec", s().fansOf(u.id).size() + "位家长关注了TA · " + s().notesOf(u.id).size() + "篇笔记"));
        }
        return out;
    }

    static Object regFollow(Req q) {
        Store.User me = q.me();
        int n = 0;
        for (String f : ids(q.s("followUid")))
            if (s().users.containsKey(f) && !f.equals(me.id) && me.following.add(f)) {
                n++;
                s().notify(f, "follow", me.id, 0, me.id, "关注了你");
            }
        // status is the number of new follows, as a string.
        return m("status", String.valueOf(n));
    }

    static Object logout(Req q) {
        // The old token stops working at once, and the device gets a new visitor token in its
        // place.
        s().sessions.remove(q.token);
        Store.Session visitor = s().newSession(null, q.s("deviceId"));
        return m("token", visitor.token, "userId", "", "isResult", true);
    }

    // ---- user info and profile ----

    static Object userInfo(Store.User u, String token) {
        Map<String, Object> info = Render.user(u, u.id);
        // The caller's own token is returned inside the user info.
        info.put("token", token);
        return info;
    }

    static boolean nickTaken(String nick, String except) {
        // Matching is exact. The except id lets a user keep their own nick, and a null except
        // checks every user.
        for (Store.User u : s().users.values()) if (u.nick.equals(nick) && !u.id.equals(except)) return true;
        return false;
    }

    static Object editUser(Req q) {
        Store.User u = q.me();
        // A nickName that is present but empty is ignored. A taken one is refused before anything
        // is changed.
        if (q.p.containsKey("nickName") && !q.s("nickName").isEmpty()) {
            if (nickTaken(q.s("nickName"), u.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "昵称已被使用");
            u.nick = q.s("nickName");
        }
        if (!q.s("headImg").isEmpty()) u.headImg = s().urlOf(q.s("headImg"), "upload/user_pic");
        // userBio and gender are applied whenever the key is sent, so an empty userBio clears the
        // bio.
        if (q.p.containsKey("userBio")) u.bio = q.s("userBio");
        if (q.p.containsKey("gender")) u.gender = q.i("gender", u.gender);
        if (!q.s("birthday").isEmpty()) u.birthday = Store.date(Store.parseDate(q.s("birthday")));
        if (!q.s("cityId").isEmpty()) {
            // The province id and name are filled in from the city, so they always follow the
            // chosen city.
            Store.Named city = s().get(s().cities, q.s("cityId"), "城市");
            u.cityId = city.id;
            u.cityName = city.name;
            u.provinceId = s().cityProvince.get(city.id);
            u.provinceName = s().provinces.get(u.provinceId).name;
        }
        return userInfo(u, q.token);
    }

    static Object changeNick(Req q) {
        Store.User u = q.me();
        String nick = q.need("userNick");
        // The limit is on Java string length, so a 16-character Chinese nick passes and a
        // 17-character one is refused.
        if (nick.length() > 16) throw new ApiError(ApiStubServer.BAD_REQUEST, "昵称不能超过16个字");
        if (nickTaken(nick, u.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "昵称已被使用");
        u.nick = nick;
        return m("status", "1");
    }

    // ---- children ----

    /** Adds a child (no childId) or edits one of the user's children. */
    static Object editChild(Req q) {
        Store.User u = q.me();
        Store.Child c;
        // An empty childId or "0" means a new child. Only then is childNick required, and the new
        // child starts with no birthday and a placeholder head.
        if (q.s("childId").isEmpty() || "0".equals(q.s("childId"))) {
            c = new Store.Child();
            c.id = s().newId();
            c.userId = u.id;
            c.nick = q.need("childNick");
            c.birthday = "";
            c.headImg = s().placeholder("child_" + c.id, 0xDDDDDD, 64, 64);
            s().children.put(c.id, c);
        } else {
            // An existing child is looked up among the caller's own children.
            c = s().childOf(u, q.s("childId"));
            if (!q.s("childNick").isEmpty()) c.nick = q.s("childNick");
        }
        if (!q.s("childHeadImg").isEmpty()) c.headImg = s().urlOf(q.s("childHeadImg"), "upload/user_pic");
        if (!q.s("gender").isEmpty()) c.gender = q.i("gender", c.gender);
        if (!q.s("birthday").isEmpty()) c.birthday = Store.date(Store.parseDate(q.s("birthday")));
        return Render.child(c);
    }

    static Object deleteChild(Req q) {
        Store.Child c = s().childOf(q.me(), q.need("childId"));
        s().children.remove(c.id);
        // The id is also taken out of every note's child list, so no note keeps pointing at the
        // deleted child.
        for (Store.Note n : s().notes.values()) n.childIds.remove(c.id);
        return m("status", "1");
    }

    static Object childList(Req q) {
        String userId = q.s("userId").isEmpty() ? q.me().id : q.s("userId");
        s().user(userId);
        return Render.children(userId);
    }

    /**
     * Index is ageConfigId minus 1. Each range includes its lower bound and excludes its upper
     * one, so id "2" covers ages 3, 4 and 5, and no range holds age 12 or more.
     */
    static final int[][] AGE_RANGES = {{0, 3}, {3, 6}, {6, 9}, {9, 12}};

    static Object ageConfig(Req q) {
        // A visitor sees the range stored for their device, and a user the one on their account.
        String chosen = q.user == null ? s().deviceAgeConfig.getOrDefault(q.s("deviceId"), "") : q.user.ageConfigId;
        List<Object> out = new ArrayList<>();
        for (Store.Named a : s().ages.values())
            out.add(m("id", a.id, "name", a.name, "checked", a.id.equals(chosen)));
        return out;
    }

    /** Sets the age range the user (or a visitor's device) reads for; status "1" when none of the user's children is in it. */
    static Object setAgeConfig(Req q) {
        Store.Named a = s().get(s().ages, q.need("ageConfigId"), "年龄段");
        if (q.user == null) {
            // A visitor's choice is stored per device and always answers "1", since there are no
            // children to check.
            s().deviceAgeConfig.put(q.s("deviceId"), a.id);
            return m("status", "1");
        }
        Store.User u = q.me();
        u.ageConfigId = a.id;
        int[] range = AGE_RANGES[Integer.parseInt(a.id) - 1];
        boolean any = false;
        for (Store.Child c : s().childrenOf(u.id)) {
            int y = Store.years(c.birthday);
            any |= y >= range[0] && y < range[1];
        }
        // With a child aged 4, setting id "2" (ages 3 to 6) answers "0", while id "3" answers "1".
        return m("status", any ? "0" : "1");
    }

    static Object setLocation(Req q) {
        Store.User u = q.me();
        u.location = q.need("location");
        // Every city whose name, with 市 removed, appears in the location is applied in turn, so
        // the last match in iteration order wins. A location holding "广州" matches the city "广州市".
        for (Store.Named c : s().cities.values())
            if (u.location.contains(c.name.replace("市", ""))) {
                u.cityId = c.id;
                u.cityName = c.name;
                u.provinceId = s().cityProvince.get(c.id);
                u.provinceName = s().provinces.get(u.provinceId).name;
            }
        return m("status", 1, "location", u.location);
    }

    /** City names ordered by how many users live there. */
    static Object hotCity(Req q) {
        List<Store.Named> list = new ArrayList<>(s().cities.values());
        Map<String, Integer> count = new LinkedHashMap<>();
        for (Store.User u : s().users.values()) count.merge(u.cityId, 1, Integer::sum);
        // The most users come first. List.sort is stable, so cities with equal counts keep the
        // store's order.
        list.sort((a, b) -> count.getOrDefault(b.id, 0) - count.getOrDefault(a.id, 0));
        List<String> out = new ArrayList<>();
        for (Store.Named c : list) out.add(c.name);
        return out;
    }

    static Object zone(Req q) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (Store.Named p : s().provinces.values()) {
            Map<String, String> cities = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : s().cityProvince.entrySet())
                if (e.getValue().equals(p.id)) cities.put(e.getKey(), s().cities.get(e.getKey()).name);
            // A province counts as a city when it has exactly one city and that city's name starts
            // with the province name, such as a province 北京 whose only city is 北京市.
            boolean isCity = cities.size() == 1 && cities.values().iterator().next().startsWith(p.name);
            info.put(p.id, m("area", p.id, "is_city", isCity, "name", p.name, "city", cities));
        }
        // version is simply the number of cities, as a string.
        return m("info", info, "version", String.valueOf(s().cities.size()));
    }

    // ---- follows, fans, blocks, reports ----

    static Object follow(Req q) {
        Store.User me = q.me();
        Store.User other = s().user(q.need("userId"));
        if (other.id.equals(me.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "不能关注自己");
        // actionType 1, the default, follows. Any other value unfollows. The block check applies
        // only when following.
        if (q.i("actionType", 1) == 1) {
            if (s().blockedEither(me.id, other.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "你们之间有拉黑关系，无法关注");
            // A notice is sent only for a new follow, never for a repeated one.
            if (me.following.add(other.id)) s().notify(other.id, "follow", me.id, 0, me.id, "关注了你");
        } else {
            me.following.remove(other.id);
        }
        return m("status", s().rel(me.id, other.id), "id", other.id);
    }

    static Object followPage(Req q, boolean fans) {
        String userId = q.s("userId").isEmpty() ? q.me().id : q.s("userId");
        Store.User u = s().user(userId);
        List<Store.User> list = new ArrayList<>();
        // fans true lists the user's followers. Otherwise it lists the users they follow, skipping
        // ids that no longer exist.
        if (fans) list.addAll(s().fansOf(u.id));
        else for (String f : u.following) if (s().users.containsKey(f)) list.add(s().users.get(f));
        int page = q.page(), size = q.size(20);
        Map<String, Object> p = paged(list, page, size, o -> Render.user((Store.User) o, q.meId()));
        // The same numbers are also given under the snake_case keys the app reads for this list.
        p.put("current_page", page);
        p.put("total_page", p.get("totalPages"));
        p.put("total_num", p.get("totalNums"));
        return p;
    }

    /** The users I follow whose nick holds nick_name (for @ mentions). */
    static Object atFollowList(Req q) {
        Store.User me = q.me();
        String name = q.s("nick_name");
        List<Store.User> list = new ArrayList<>();
        for (String f : me.following) {
            Store.User u = s().users.get(f);
            // An empty nick_name matches every followed user. Otherwise it is a plain substring
            // match on the nick.
            if (u != null && (name.isEmpty() || u.nick.contains(name))) list.add(u);
        }
        int page = q.page(), size = q.size(20);
        List<Object> data = new ArrayList<>();
        for (Store.User u : ApiStubServer.slice(list, page, size)) data.add(Render.userLine(u, me.id));
        return m("total_num", list.size(), "current_page", page, "total_page", ApiStubServer.pages(list.size(), size), "data", data);
    }

    static Object blockList(Req q) {
        Store.User me = q.me();
        List<Store.User> list = new ArrayList<>();
        // Blocked ids whose user no longer exists are left out of the list.
        for (String b : me.blocked) if (s().users.containsKey(b)) list.add(s().users.get(b));
        return paged(list, q.page(), q.size(20), o -> Render.userLine((Store.User) o, me.id));
    }

    static Object block(Req q) {
        Store.User me = q.me();
        Store.User other = s().user(q.need("userId"));
        if (other.id.equals(me.id)) throw new ApiError(ApiStubServer.BAD_REQUEST, "不能拉黑自己");
        if (q.i("actionType", 1) == 1) {
            // Blocking also removes the follow in both directions. Unblocking below does not
            // restore either follow.
            me.blocked.add(other.id);
            me.following.remove(other.id);
            other.following.remove(me.id);
        } else {
            me.blocked.remove(other.id);
        }
        return m("status", me.blocked.contains(other.id) ? 1 : 0, "total", me.blocked.size());
    }

    static Object report(Req q) {
        Store.User me = q.me();
        Store.Report r = new Store.Report();
        r.id = s().newId();
        r.userId = me.id;
        r.objId = q.need("objId");
        r.content = q.s("content");
        r.reportType = q.i("reportType", 0);
        r.fromType = q.i("fromType", 0);
        r.createTime = System.currentTimeMillis();
        s().reports.put(r.id, r);
        return m("status", 1, "id", r.id);
    }

    /** A share link was opened: counts a share of the shared note. */
    static Object shareReport(Req q) {
        // Only type "note" with a known note id counts a share. Every call, though, is kept among
        // the device reports without signName.
        Store.Note n = "note".equals(q.s("type")) ? s().notes.get(q.s("id")) : null;
        if (n != null) n.shares++;
        Map<String, String> rep = new LinkedHashMap<>(q.p);
        rep.remove("signName");
        s().deviceReports.add(rep);
        return m("status", 1, "id", q.s("id"));
    }

    static Object searchUsers(Req q) {
        String kw = q.s("keyword");
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : s().users.values())
            if (!u.teacher && !kw.isEmpty() && (u.nick.contains(kw) || u.bio.contains(kw)) && !s().blockedEither(q.meId(), u.id))
                list.add(u);
        NoteApi.countSearch(q, kw);
        return paged(list, q.page(), q.size(10), o -> Render.user((Store.User) o, q.meId()));
    }

    /** BeanMineHead: a user's page header. */
    static Object homeInfo(Req q) {
        String userId = q.s("userId").isEmpty() ? q.me().id : q.s("userId");
        Store.User u = s().user(userId);
        int liked = 0, signs = 0;
        // liked adds the likes on the user's notes and, below, on their reviews. signs counts
        // notes whose signType is above 0.
        for (Store.Note n : s().notesOf(u.id)) {
            liked += n.likes.size();
            if (n.signType > 0) signs++;
        }
        for (Store.Review r : s().reviews.values()) if (r.userId.equals(u.id)) liked += r.likes.size();
        List<Object> achievements = new ArrayList<>();
        for (Store.Child c : s().childrenOf(u.id)) achievements.add(GrowthApi.childAchievement(c));
        Store.User me = q.user;
        return m("userId", u.id, "userNick", u.nick, "userHeadImg", u.headImg, "userBio", u.bio,
                "gender", String.valueOf(u.gender), "userCity", u.cityName, "userNo", "JZ" + u.id,
                "userFollowerNum", String.valueOf(s().fansOf(u.id).size()), "userFollowingNum", String.valueOf(u.following.size()),
                "userLikedNum", String.valueOf(liked), "userPoint", Render.points(u), "rel", s().rel(q.meId(), u.id),
                "isBlock", me != null && me.blocked.contains(u.id) ? 1 : 0, "childrenInfo", Render.children(u.id),
                "childrenAchievement", achievements, "specialColumn", new ArrayList<>(),
                "activityNum", s().notesOf(u.id).size(), "signNum", signs, "honorType", u.honorType,
                "honorTitle", u.honorTitle, "clickStatus", true);
    }

    /** My own page: counts, points, the newest activity topic and a page of my notes and reviews. */
    static Object personHomepage(Req q) {
        Store.User me = q.me();
        int liked = 0;
        for (Store.Note n : s().notesOf(me.id)) liked += n.likes.size();
        for (Store.Review r : s().reviews.values()) if (r.userId.equals(me.id)) liked += r.likes.size();
        Map<String, Object> activity = null;
        for (Store.Topic t : s().topics.values())
            if (t.activity) activity = m("title", t.title, "desc", t.desc, "deeplink", "xnote://open?type=15&id=" + t.id);
        List<Object> mine = NoteApi.content(me.id);
        // Only items the caller owns are kept before paging, at a fixed 10 per page.
        mine.removeIf(o -> !NoteApi.owner(o).equals(me.id));
        Map<String, Object> feed = ApiStubServer.paged(mine, q.page(), 10, o -> NoteApi.feedItem(o, me.id));
        return m("perInfo", m("userHeadImg", me.headImg, "userNick", me.nick, "userNo", "JZ" + me.id, "honorType", me.honorType,
                        "userFollowerNum", s().fansOf(me.id).size(), "userFollowingNum", me.following.size(), "userLikedNum", liked),
                "prizeTopic", m("title", "我的积分", "long_desc", "发笔记、写点评都能得积分", "userPoint", Render.points(me),
                        "userPointUrl", s().baseUrl + "share/points?userId=" + me.id),
                "activity", activity, "childInfo", Render.children(me.id), "feed", feed);
    }

    // ---- chat accounts ----

    static final String[] NICK_A = {"快乐的", "勇敢的", "安静的", "好奇的", "温柔的", "爱笑的"};
    /**
     * Six first parts and six second parts give 36 plain nicks.
     */
    static final String[] NICK_B = {"小熊", "海豚", "松鼠", "小鹿", "企鹅", "兔子"};

    static Object randomNick(Req q) {
        for (int tries = 0; ; tries++) {
            String nick = NICK_A[s().random.nextInt(NICK_A.length)] + NICK_B[s().random.nextInt(NICK_B.length)]
                    + (tries > 10 ? String.valueOf(s().random.nextInt(1000)) : "");
            if (nickTaken(nick, null)) continue;
            // OR-ing 0x808080 sets the top bit of each colour byte, so every channel is at least
            // 0x80 and the head is light. A draw of 0x102030 gives 0x90A0B0.
            int color = 0x808080 | s().random.nextInt(0x7F7F7F);
            String head = s().placeholder("rand_" + Integer.toHexString(color), color, 64, 64);
            return m("userNick", nick, "userHeadImg", head, "HeadImgFile", head);
        }
    }

    static Object addTeacher(Req q) {
        q.me();
        Store.User t = new Store.User();
        t.id = s().newId();
        t.nick = q.need("userNick");
        t.headImg = q.s("userHeadImg").isEmpty() ? s().placeholder("avatar_" + t.id, 0xB0B0E0, 64, 64)
                : s().urlOf(q.s("userHeadImg"), "upload/user_pic");
        // The teacher flag keeps this account out of suggestions and user search and lists it in
        // teachers. No phone is set on it.
        t.teacher = true;
        s().users.put(t.id, t);
        return Render.user(t, q.meId());
    }

    static Object teachers(Req q) {
        List<Object> out = new ArrayList<>();
        for (Store.User u : s().users.values()) if (u.teacher) out.add(Render.user(u, q.meId()));
        return out;
    }

    static Object chatUsers(Req q) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String id : ids(q.need("userIds"))) {
            Store.User u = s().users.get(id);
            // Unknown ids are left out silently. The result is keyed by id, so a repeated id
            // appears once.
            if (u != null) out.put(id, m("userId", u.id, "userNick", u.nick, "userHeadImg", u.headImg));
        }
        return out;
    }

    static Object chatRecord(Req q) {
        Store.User me = q.me();
        String room = q.need("chatroomId");
        // Each room keeps a set of user ids, so the same user recording twice does not raise the
        // count. status is the number of distinct users.
        s().chatRecords.computeIfAbsent(room, k -> new java.util.LinkedHashSet<>()).add(me.id);
        return m("status", String.valueOf(s().chatRecords.get(room).size()));
    }

    /** A bind code is "JZ" + a teacher's user id; binding follows that teacher. */
    static Object bindCode(Req q) {
        Store.User me = q.me();
        // The code is upper-cased, so "jz12" matches the user with id 12, the same form as the
        // userNo "JZ" + id shown on a user page.
        String code = q.need("code").toUpperCase();
        Store.User t = code.startsWith("JZ") ? s().users.get(code.substring(2)) : null;
        if (t == null || !t.teacher) throw new ApiError(ApiStubServer.NOT_FOUND, "绑定码无效");
        // Unlike follow, binding sends no notice to the teacher.
        me.following.add(t.id);
        s().boundCodes.add(me.id + ":" + code);
        return m("status", "1");
    }

    static Object newUserNote(Req q) {
        Store.User me = q.me();
        // newUser is true while the caller has no notes. The text names the first child and their
        // age when there is one.
        boolean isNew = s().notesOf(me.id).isEmpty();
        List<Store.Child> kids = s().childrenOf(me.id);
        String text = kids.isEmpty() ? "大家好，我是" + me.nick + "，很高兴来到家长笔记！"
                : "大家好，我是" + kids.get(0).nick + "的家长，" + kids.get(0).nick + "今年" + Store.age(kids.get(0).birthday) + "，很高兴认识大家！";
        return m("newUserNote", m("newUser", isNew, "noteContent", text));
    }
}
